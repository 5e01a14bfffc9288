/*
 * One forwarding call. toggleRightMenu on the activity decides between opening and closing.
 */
package com.mivanix.WCommerce;

import android.view.View;

/**
 * Action bar button that opens the right drawer, or closes it when it is open.
 */
class RightMenuButtonClickListener implements View.OnClickListener {
    /**
     * Kept so the click can reach the activity's drawers.
     */
    final Act_Main activity;

    RightMenuButtonClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onClick(View v) {
        activity.toggleRightMenu();
    }
}
