/*
 * Clears the ticked options of the feature whose index the delete label carries, then redraws both
 * lists so the badge and the check boxes match.
 */
package com.valreria.filter.Act;

import android.view.View;

/**
 * Clears the chosen options of the feature shown in the right list (the index in the delete
 * label's tag).
 */
class DeleteClickHandler implements View.OnClickListener {
    final Act_Filter activity;

    DeleteClickHandler(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is an int set by FeatureSelectHandler. Until a feature has been tapped there is
        // no index to read.
        int position = (int) v.getTag();
        // An index at or past the end, such as 5 when only 3 features are loaded, is ignored
        // instead of throwing.
        if (position >= activity.features.size()) {
            return;
        }
        activity.features.get(position).selectedOptions.clear();
        activity.featureAdapter.notifyDataSetChanged();
        // optionAdapter can be null before any feature has been opened. In that case only the left
        // list is redrawn.
        if (activity.optionAdapter != null) {
            activity.optionAdapter.notifyDataSetChanged();
        }
    }
}
