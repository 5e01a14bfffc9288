/*
 * Navigates with dialog.activity rather than the dialog, and opens the product screen before
 * dismissing, so the new screen is started while the dialog is still showing.
 */
package com.mivanix.custom;

import android.view.View;

import app.navigation.Navigator;

/**
 * Opens the details of the dialog's product, then closes the quick-view dialog.
 */
class CardClickListener implements View.OnClickListener {
    final QuickProductDialog dialog;

    CardClickListener(QuickProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Navigator navigator = new Navigator(dialog.activity);
        navigator.openProductData(dialog.product);
        dialog.dismiss();
    }
}
