/*
 * Forwards a click on a ConnectionDialog's ok button to its listener's onConfirm().
 */
package com.mivanix.custom;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final ConnectionDialog dialog;

    OkClickListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onConfirm();
    }
}
