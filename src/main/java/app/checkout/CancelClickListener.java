/*
 * Cancel button handler: closes the sort dialog first, then reports onSortCleared to the dialog's
 * listener.
 */
package app.checkout;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SortDialogFragment dialog;

    CancelClickListener(SortDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().cancel();
        dialog.listener.onSortCleared();
    }
}
