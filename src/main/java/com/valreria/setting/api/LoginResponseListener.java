/*
 * Receives the outcome of one GetRequestTask for a CheckoutLoader. A body is stored on the loader
 * as loginResult before step 3 is marked done, and any failure becomes a connection-error message
 * on the loader's own listener.
 */
package com.valreria.setting.api;

import android.util.Log;

import com.valreria.setting.R;

/**
 * Handles the wallet-balance request for CheckoutLoader; success stores the body and marks step
 * 3.
 */
class LoginResponseListener implements GetRequestTask.GetResponseListener {
    final CheckoutLoader owner;

    LoginResponseListener(CheckoutLoader checkoutLoader) {
        owner = checkoutLoader;
    }

    @Override
    public void onResult(String string, int n) {
        Log.i("Place", "Api_balance<>" + string);
        this.owner.loginResult = string;
        this.owner.markStepDone(3, n);
    }

    @Override
    public void onError(Exception e, int n) {
        // The exception and the state are dropped here, so the loader's listener only gets the
        // localized connection-error string.
        this.owner.listener.onError(this.owner.context.getResources().getString(R.string.ErrorConnection));
    }
}
