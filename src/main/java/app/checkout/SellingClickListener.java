/*
 * Click handler for the best-selling radio: checks it and clears the other four sort radios, so
 * only this one stays selected.
 */
package app.checkout;

import android.view.View;

class SellingClickListener implements View.OnClickListener {
    final SortDialogFragment dialog;

    SellingClickListener(SortDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.priceUpRadio.setChecked(false);
        dialog.dateRadio.setChecked(false);
        dialog.priceDownRadio.setChecked(false);
        dialog.sellingRadio.setChecked(true);
        dialog.popularRadio.setChecked(false);
    }
}
