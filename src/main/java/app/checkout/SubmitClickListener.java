/*
 * Click handler that reports step 2 to the basket fragment's listener, with both extra arguments
 * null.
 */
package app.checkout;

import android.view.View;

/**
 * Invoice step button: tells the host the invoice was accepted, so it moves on to payment.
 */
class SubmitClickListener implements View.OnClickListener {
    final BasketFragment owner;

    SubmitClickListener(BasketFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onSelect(2, null, null);
    }
}
