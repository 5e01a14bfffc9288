/*
 * Forwards a click on a ConnectionDialog's cancel button to its listener's onCancel().
 */
package com.mivanix.custom;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ConnectionDialog dialog;

    CancelClickListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onCancel();
    }
}
