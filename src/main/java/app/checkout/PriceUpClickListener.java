/*
 * Click handler for the price-up radio: checks it and clears the other four; SelectClickListener
 * maps this radio to price in descending order.
 */
package app.checkout;

import android.view.View;

class PriceUpClickListener implements View.OnClickListener {
    final SortDialogFragment dialog;

    PriceUpClickListener(SortDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.priceUpRadio.setChecked(true);
        dialog.dateRadio.setChecked(false);
        dialog.priceDownRadio.setChecked(false);
        dialog.sellingRadio.setChecked(false);
        dialog.popularRadio.setChecked(false);
    }
}
