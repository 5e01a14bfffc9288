package com.mivanix.custom;

import android.view.View;

import app.navigation.Navigator;

/**
 * Opens the details of the dialog's product, then closes the quick-view dialog.
 */
class ActionClickListener implements View.OnClickListener {
    final QuickProductDialog dialog;

    ActionClickListener(QuickProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Navigator navigator = new Navigator(dialog.context);
        navigator.openProductData(dialog.product);
        dialog.dismiss();
    }
}
