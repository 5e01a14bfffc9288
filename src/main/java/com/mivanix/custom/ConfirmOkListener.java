/*
 * Calls onConfirm on whatever listener the dialog holds when tapped, and that listener decides
 * whether and when the dialog closes.
 */
package com.mivanix.custom;

import android.view.View;

/**
 * Forwards OK to the dialog's listener and does not dismiss the dialog itself.
 */
class ConfirmOkListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmOkListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onConfirm();
    }
}
