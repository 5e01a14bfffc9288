/*
 * Connects the payment-method POST to CheckoutLoader. A reply is stored in paymentResult and
 * marked as step 2. An error passes the ErrorConnection text to the checkout listener without
 * marking the step, so onComplete is not reached through this reply. The dialog callbacks only
 * dismiss the dialog they receive.
 */
package com.valreria.setting.api;

import android.util.Log;

import com.valreria.setting.R;
import com.valreria.setting.dialog.LoadingDialog;

class PaymentResponseListener implements PostRequestTask.PostResponseListener {
    final CheckoutLoader owner;

    PaymentResponseListener(CheckoutLoader checkoutLoader) {
        owner = checkoutLoader;
    }

    @Override
    public void onResult(String string, int n) {
        Log.i("Place", "Api_payment<>" + string);

        this.owner.paymentResult = string;
        this.owner.markStepDone(2, n);
    }

    @Override
    public void onError(Exception e, int n) {
        this.owner.listener.onError(this.owner.context.getResources().getString(R.string.ErrorConnection));
    }

    @Override
    public void onResultDialog(String result, int code, LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
    }

    @Override
    public void onErrorDialog(Exception e, int code, LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
    }
}
