/*
 * Back-button handler for the Act_Map screen that runs the activity's normal back navigation.
 */
package com.valreria.module_submitorder;

import android.view.View;

/** Act_Map back button -> go back. */
class MapBackClickListener implements View.OnClickListener {

    final Act_Map activity;

    MapBackClickListener(Act_Map activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
