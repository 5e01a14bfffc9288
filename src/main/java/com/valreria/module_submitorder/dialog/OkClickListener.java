/*
 * Dismisses the dialog first and then calls onConfirm. Dismiss does not run the cancel listener,
 * so a confirm is never also reported as a cancel.
 */
package com.valreria.module_submitorder.dialog;

import android.view.View;

/**
 * Closes the dialog, then tells the listener the user confirmed.
 */
class OkClickListener implements View.OnClickListener {
    final MapAlertDialog dialog;

    OkClickListener(MapAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.listener.onConfirm();
    }
}
