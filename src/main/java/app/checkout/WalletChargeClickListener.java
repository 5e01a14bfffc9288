package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mivanix.module_wallet.Act_Charg;

class WalletChargeClickListener implements View.OnClickListener {
    final CheckoutFragment fragment;

    WalletChargeClickListener(CheckoutFragment checkoutFragment) {
        this.fragment = checkoutFragment;
    }

    @Override
    public void onClick(View view) {
        // The charge amount is rounded to the nearest whole number before being passed on, for
        // example 1234.5 becomes "1235"; a null totalAmount throws.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), Act_Charg.class).putExtra("ext_chargprice", String.valueOf(Math.round(this.fragment.totalAmount.doubleValue()))));
    }
}
