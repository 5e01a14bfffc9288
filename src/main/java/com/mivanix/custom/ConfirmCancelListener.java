/*
 * dialog.listener is read at click time, so it must be set before the button can be tapped;
 * whether the dialog then closes is up to that listener.
 */
package com.mivanix.custom;

import android.view.View;

/**
 * Forwards Cancel to the dialog's listener and does not dismiss the dialog itself.
 */
class ConfirmCancelListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onCancel();
    }
}
