/*
 * Cancel-button handler for the option dialog: closes the dialog window, then tells the dialog's
 * listener that the choice was abandoned.
 */
package com.valreria.module_submitorder;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final OptionDropdownDialog dialog;

    CancelClickListener(OptionDropdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().cancel();
        dialog.listener.onCancel();
    }
}
