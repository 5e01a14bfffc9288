/*
 * Cancels the dropdown dialog and then tells the fragment's callback that no selection was made;
 * the callback must be non-null.
 */
package com.valreria.module_submitorder;

import android.view.View;

class DropdownCancelListener implements View.OnClickListener {
    final DropdownDialogFragment fragment;

    DropdownCancelListener(DropdownDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getDialog().cancel();
        fragment.callback.onCancelled();
    }
}
