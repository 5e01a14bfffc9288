/*
 * One forwarding call. Whether the drawer opens or closes is decided inside
 * Act_Main.toggleLeftMenu, not here.
 */
package com.mivanix.WCommerce;

import android.view.View;

/**
 * Action bar button that opens the left drawer, or closes it when it is open.
 */
class LeftMenuButtonClickListener implements View.OnClickListener {
    /**
     * Kept so the click can reach the activity's drawers.
     */
    final Act_Main activity;

    LeftMenuButtonClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onClick(View v) {
        activity.toggleLeftMenu();
    }
}
