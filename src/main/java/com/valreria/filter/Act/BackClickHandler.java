/*
 * Forwards the back bar's click to the activity's onBackPressed, so the bar and the hardware key
 * share one exit path and no filter result is set here.
 */
package com.valreria.filter.Act;

import android.view.View;

/**
 * The back bar of the filter screen acts as the system back key: nothing is returned.
 */
class BackClickHandler implements View.OnClickListener {
    final Act_Filter activity;

    BackClickHandler(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
