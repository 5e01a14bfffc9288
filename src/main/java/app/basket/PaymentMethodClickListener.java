package app.basket;

import android.view.View;

/**
 * Attached to every payment row, but it does nothing, so tapping a row never changes
 * selectedValue.
 */
class PaymentMethodClickListener implements View.OnClickListener{

    final PaymentMethodAdapter parent;

    PaymentMethodClickListener(PaymentMethodAdapter paymentMethodAdapter) {
        parent=paymentMethodAdapter;
    }


    @Override
    public void onClick(View view) {
        // Clicks on a payment method row are ignored.
    }
}
