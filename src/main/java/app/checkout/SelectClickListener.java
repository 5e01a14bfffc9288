/*
 * Confirm handler for the sort dialog: turns the checked radio into an orderby/order query string,
 * passes it to the listener, then cancels the dialog.
 */
package app.checkout;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final SortDialogFragment dialog;

    SelectClickListener(SortDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, so each checked radio sends its string; with the exclusive
        // radios at most one fires, and if none is checked nothing is sent but the dialog still
        // closes.
        if (dialog.priceUpRadio.isChecked()) {
            String timeNow = "orderby=price&order=DESC";
            dialog.listener.onSortSelected(timeNow);
        }
        if (dialog.popularRadio.isChecked()) {
            String timeNow = "orderby=popularity&order=DESC";
            dialog.listener.onSortSelected(timeNow);
        }
        if (dialog.dateRadio.isChecked()) {
            String timeNow = "orderby=date&order=DESC";
            dialog.listener.onSortSelected(timeNow);
        }
        if (dialog.priceDownRadio.isChecked()) {
            String timeNow = "orderby=price&order=ASC";
            dialog.listener.onSortSelected(timeNow);
        }
        if (dialog.sellingRadio.isChecked()) {
            String timeNow = "orderby=selling&order=DESC";
            dialog.listener.onSortSelected(timeNow);
        }
        dialog.getDialog().cancel();
    }
}
