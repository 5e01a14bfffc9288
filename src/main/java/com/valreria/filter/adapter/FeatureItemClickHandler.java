/*
 * Click on a feature row. It remembers the feature's slug as the highlighted one, redraws the
 * rows, and then passes the same position to the screen's listener.
 */
package com.valreria.filter.adapter;

import android.view.View;

/**
 * Highlights the tapped feature (its row's tag holds the position) and tells the screen to show its
 * options.
 */
class FeatureItemClickHandler implements View.OnClickListener {
    final FeatureAdapter adapter;

    FeatureItemClickHandler(FeatureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The highlight is kept by slug and is set before the listener runs, so the rows are
        // redrawn before the option list is rebuilt.
        adapter.selectedSlug = adapter.displayItems.get(position).getSlug();
        adapter.notifyDataSetChanged();
        adapter.listener.onFeatureSelected(position);
    }
}
