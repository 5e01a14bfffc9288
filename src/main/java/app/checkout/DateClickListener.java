/*
 * Click handler for the date radio: checks it and clears the other four sort radios, since the
 * dialog keeps them exclusive only through these listeners.
 */
package app.checkout;

import android.view.View;

class DateClickListener implements View.OnClickListener {
    final SortDialogFragment dialog;

    DateClickListener(SortDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.priceUpRadio.setChecked(false);
        dialog.dateRadio.setChecked(true);
        dialog.priceDownRadio.setChecked(false);
        dialog.sellingRadio.setChecked(false);
        dialog.popularRadio.setChecked(false);
    }
}
