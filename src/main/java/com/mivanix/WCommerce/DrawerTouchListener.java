/*
 * Touch listener that holds the main screen and closes both the guest and the user account popups
 * whenever the view it is set on is touched.
 */
package com.mivanix.WCommerce;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch closes both account popups. Returning false leaves the event unconsumed, so normal
 * touch handling still runs.
 */
class DrawerTouchListener implements View.OnTouchListener {
    final Act_Main activity;

    DrawerTouchListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any exception from dismissing, such as a popup that was never created, is ignored.
        try {
            // Both calls share one try, so if the first dismiss throws, the second is skipped.
            activity.guestMenuPopup.dismiss();
            activity.userMenuPopup.dismiss();
        } catch (Exception e) {
        }
        return false;
    }
}
