/*
 * Opens the address entry screen from checkout, clearing the static Address2.editMode flag first
 * so that screen is not left in the edit mode set elsewhere.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mivanix.address.Address2;
import com.mivanix.address.UserAddressActivity;

class AddAddressClickListener implements View.OnClickListener {
    final CheckoutInfoFragment owner;
    AddAddressClickListener(CheckoutInfoFragment owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        // AddressItemClickListener sets this flag to true when editing, so it must be reset here
        // or a stale edit state carries over.
        Address2.editMode = false;
        owner.startActivity(new Intent(owner.context, UserAddressActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
