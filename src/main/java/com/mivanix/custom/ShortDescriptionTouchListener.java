/*
 * Opens the product screen for the dialog's product with a Navigator built from the dialog's
 * activity, then dismisses the dialog; a new Navigator is made on each event.
 */
package com.mivanix.custom;

import android.view.MotionEvent;
import android.view.View;

import app.navigation.Navigator;

/**
 * Runs for every MotionEvent delivered, not just a tap. Returning false lets the view still handle
 * the event.
 */
class ShortDescriptionTouchListener implements View.OnTouchListener {
    final QuickProductDialog dialog;

    ShortDescriptionTouchListener(QuickProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Navigator navigator = new Navigator(dialog.activity);
        navigator.openProductData(dialog.product);
        dialog.dismiss();
        return false;
    }
}
