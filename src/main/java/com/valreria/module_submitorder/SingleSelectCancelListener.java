/*
 * Cancels the single-select dialog and then notifies its listener, which must be non-null.
 */
package com.valreria.module_submitorder;

import android.view.View;

class SingleSelectCancelListener implements View.OnClickListener {
    final StringDropdownDialog dialog;

    SingleSelectCancelListener(StringDropdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().cancel();
        dialog.listener.onCancel();
    }
}
