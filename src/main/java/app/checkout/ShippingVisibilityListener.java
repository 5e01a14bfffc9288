/*
 * Shows the checkout fragment's password layout while the checkbox is checked and hides it
 * otherwise.
 */
package app.checkout;

import android.view.View;
import android.widget.CompoundButton;

class ShippingVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final CheckoutInfoFragment owner;
    ShippingVisibilityListener(CheckoutInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            owner.passwordLayout.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE, so the form does not reflow when the fields disappear.
            owner.passwordLayout.setVisibility(View.INVISIBLE);
        }
    }
}
