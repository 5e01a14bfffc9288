/*
 * Select-button handler for the string dialog: closes it, then gives the listener the first entry
 * of the adapter's selection, or an empty string when the selection is empty.
 */
package com.valreria.module_submitorder;

import android.view.View;

class DropdownSelectListener2 implements View.OnClickListener {
    final StringDropdownDialog dialog;

    DropdownSelectListener2(StringDropdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().cancel();
        if (dialog.adapter.selectedItems.size() > 0) {
            dialog.listener.onSelect(dialog.adapter.selectedItems.get(0));
        } else {
            dialog.listener.onSelect("");
        }
    }
}
