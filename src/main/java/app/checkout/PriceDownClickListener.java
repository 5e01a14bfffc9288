/*
 * Click handler for the price-down radio: checks it and clears the other four; SelectClickListener
 * maps this radio to price in ascending order.
 */
package app.checkout;

import android.view.View;

class PriceDownClickListener implements View.OnClickListener {
    final SortDialogFragment dialog;

    PriceDownClickListener(SortDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.priceUpRadio.setChecked(false);
        dialog.dateRadio.setChecked(false);
        dialog.priceDownRadio.setChecked(true);
        dialog.sellingRadio.setChecked(false);
        dialog.popularRadio.setChecked(false);
    }
}
