/*
 * Negative-button handler for a dialog owned by the checkout form; it closes the dialog without
 * changing any form state.
 */
package app.checkout;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final CheckoutInfoFragment owner;
    DialogCancelClickListener(CheckoutInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
