/*
 * Validates the checkout choices when the pay button is clicked and, if they pass, gives the
 * chosen payment method and shipping line to the fragment's host.
 */
package app.checkout;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.model.ShippingMethod;

class PayClickListener implements View.OnClickListener {
    final CheckoutFragment owner;

    PayClickListener(CheckoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // A selected id of "-1" fails the check: an error alert is shown and any progress dialog
        // dismissed before returning.
        if (owner.paymentAdapter.selectedId.equals("-1")) {

            AlertHelper.show(owner.context, owner.context.getResources().getString(R.string.frg_pay_alert_noselected_pay), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.dismiss();

            return;
        }

        // Shipping is required only when shipping lines exist; with none, an unselected shipping
        // adapter is accepted.
        if (owner.shippingAdapter.selectedValue.equals("-1") && owner.shippingLines.size() > 0) {

            AlertHelper.show(owner.context, owner.context.getResources().getString(R.string.frg_pay_alert_noselected_post), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.dismiss();

            return;
        }

        // Without shipping lines a ShippingMethod of four empty strings is sent; with no payment
        // methods nothing is sent.
        if (owner.shippingLines.size() > 0 && owner.paymentMethods.size() > 0) {

            owner.host.onSelect(3, owner.paymentMethods.get(owner.selectedPaymentIndex), owner.shippingLines.get(owner.selectedShippingIndex));

        } else if (owner.paymentMethods.size() > 0) {

            owner.host.onSelect(3, owner.paymentMethods.get(owner.selectedPaymentIndex), new ShippingMethod("", "", "", ""));

        }
    }
}
