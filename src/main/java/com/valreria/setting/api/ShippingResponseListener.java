/*
 * Connects the shipping-method POST to CheckoutLoader. A reply is stored in shippingResult and
 * marked as step 1. An error is logged, reports the offline_mode text to the checkout listener and
 * leaves the step unmarked. Only onResultDialog dismisses its dialog; onErrorDialog does nothing.
 */
package com.valreria.setting.api;

import android.util.Log;

import com.valreria.setting.R;
import com.valreria.setting.dialog.LoadingDialog;

class ShippingResponseListener implements PostRequestTask.PostResponseListener {
    final CheckoutLoader owner;

    ShippingResponseListener(CheckoutLoader checkoutLoader) {
        owner = checkoutLoader;
    }

    @Override
    public void onResult(String string, int n) {

        Log.i("Place", "Api_Shiping<>" + string);
        this.owner.shippingResult = string;
        this.owner.markStepDone(1, n);
    }

    @Override
    public void onError(Exception e, int n) {
        Log.i("Place", "Api_Shiping<>" + e.toString());
        this.owner.listener.onError(this.owner.context.getResources().getString(R.string.offline_mode));
        e.printStackTrace();
    }

    @Override
    public void onResultDialog(String result, int code, LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
    }

    @Override
    public void onErrorDialog(Exception e, int code, LoadingDialog loadingDialog) {
    }
}
