package com.mivanix.custom;

import android.view.MotionEvent;
import android.view.View;

import app.navigation.Navigator;

/**
 * Runs for every MotionEvent delivered, not just a tap. Returning false lets the view still handle
 * the event.
 */
class ActionTouchListener implements View.OnTouchListener {
    final QuickProductDialog dialog;

    ActionTouchListener(QuickProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Navigator navigator = new Navigator(dialog.context);
        navigator.openProductData(dialog.product);
        dialog.dismiss();
        return false;
    }
}
