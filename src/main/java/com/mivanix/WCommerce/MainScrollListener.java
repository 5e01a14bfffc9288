/*
 * Hides the main screen's floating button while the content scrolls down and shows it again when
 * it scrolls up.
 */
package com.mivanix.WCommerce;

import android.support.v4.widget.NestedScrollView;

class MainScrollListener implements NestedScrollView.OnScrollChangeListener {
    final Act_Main activity;

    MainScrollListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A downward move that ends at position 0 does not hide it, and an unchanged position does
        // nothing.
        if ((scrollY > oldScrollY) && (scrollY > 0)) {
            activity.hideFabAnimated();
        }
        if (scrollY < oldScrollY) {
            activity.showFabAnimated();
        }
    }
}
