/*
 * Mirrors the regulation checkbox into the fragment's pendingSave flag. SubmitOrderClickListener
 * reads that flag when regulations are enabled.
 */
package app.checkout;

import android.widget.CompoundButton;

class RegulationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CheckoutInfoFragment owner;
    RegulationCheckListener(CheckoutInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.pendingSave=isChecked;
    }

}
