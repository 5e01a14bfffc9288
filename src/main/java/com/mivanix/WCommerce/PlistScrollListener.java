/*
 * dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning false means the
 * bottom is reached.
 */
package com.mivanix.WCommerce;

import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list can't scroll further down.
 */
class PlistScrollListener extends RecyclerView.OnScrollListener {
    final Act_Plist activity;

    PlistScrollListener(Act_Plist activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Several scroll events can arrive at the bottom in a row, so loadNextPage must ignore
        // calls while a page is being loaded.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            activity.loadNextPage();
        }
    }
}
