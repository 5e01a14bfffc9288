/*
 * Opens the customer login screen from checkout for a result, using a slide-in transition.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mivanix.WCommerce.Act_LoginCustomer;
import com.mivanix.aftab8.R;

class LoginClickListener implements View.OnClickListener {
    final CheckoutInfoFragment owner;
    LoginClickListener(CheckoutInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Request code 2 identifies this login in the fragment's onActivityResult.
        this.owner.startActivityForResult(new Intent(this.owner.context, Act_LoginCustomer.class), 2);

        this.owner.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
