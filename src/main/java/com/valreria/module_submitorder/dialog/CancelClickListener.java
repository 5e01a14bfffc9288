/*
 * Calls cancel rather than dismiss, because only cancel makes the dialog run its cancel listener.
 */
package com.valreria.module_submitorder.dialog;

import android.view.View;

/**
 * Cancels the dialog; DialogCancelListener then tells the listener.
 */
class CancelClickListener implements View.OnClickListener {
    final MapAlertDialog dialog;

    CancelClickListener(MapAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
