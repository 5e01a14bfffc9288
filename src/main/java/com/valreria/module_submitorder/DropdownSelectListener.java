/*
 * Closes the dialog and passes the adapter's selection list itself, not a copy, to onSelected, so
 * the order is preselected items first and then items in the order they were toggled on.
 */
package com.valreria.module_submitorder;

import android.view.View;

class DropdownSelectListener implements View.OnClickListener {
    final DropdownDialogFragment fragment;

    DropdownSelectListener(DropdownDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getDialog().cancel();
        fragment.callback.onSelected(fragment.adapter.selectedItems);
    }
}
