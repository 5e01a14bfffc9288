/*
 * Select-button handler for the option dialog: passes the adapter's highlighted record to the
 * listener if one is set, then closes the dialog.
 */
package com.valreria.module_submitorder;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final OptionDropdownDialog dialog;

    ConfirmClickListener(OptionDropdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.options.size() > 0) {
            int position = dialog.adapter.selectedPosition;
            // A position of -1 means no row has been tapped, so neither onSelect nor onCancel is
            // called and the dialog just closes.
            if (position != -1) {
                dialog.listener.onSelect(dialog.options.get(position));
            }
        }
        dialog.getDialog().cancel();
    }
}
