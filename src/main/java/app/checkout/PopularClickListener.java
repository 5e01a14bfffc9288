/*
 * Click handler for the popularity radio: checks it and clears the other four, keeping the five
 * sort radios mutually exclusive without a radio group.
 */
package app.checkout;

import android.view.View;

class PopularClickListener implements View.OnClickListener {
    final SortDialogFragment dialog;

    PopularClickListener(SortDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.priceUpRadio.setChecked(false);
        dialog.dateRadio.setChecked(false);
        dialog.priceDownRadio.setChecked(false);
        dialog.sellingRadio.setChecked(false);
        dialog.popularRadio.setChecked(true);
    }
}
