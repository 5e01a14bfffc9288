/*
 * Positive-button handler for a checkout form dialog; it persists the current form by calling
 * saveForm on the owning fragment.
 */
package app.checkout;

import android.content.DialogInterface;

class DialogOkClickListener implements DialogInterface.OnClickListener {
    final CheckoutInfoFragment owner;
    DialogOkClickListener(CheckoutInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.saveForm();
    }
}
