/*
 * Gathers the payment-method and shipping-method replies and, when the wallet flag and the stored
 * login flag are both on, a current-balance reply, then hands all three strings to one
 * CheckoutListener. setParams stores the form parameters and calls loadAll, which starts requests
 * only for steps not yet done. The payment and shipping listeners store their reply and call
 * markStepDone, which calls onComplete once all three flags are set. The flags stay set, so a
 * later setParams re-sends only unfinished requests. setListener must come first, since the
 * callbacks use listener without a null check.
 */
package com.valreria.setting.api;

import android.content.Context;
import android.util.Log;

import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class CheckoutLoader {


    Context context;
    PrefHelper preferences;

    PostRequestTask shippingRequest;
    PostRequestTask paymentRequest;

    CheckoutListener listener;

    ArrayList<NameValuePair> params;

    Boolean paymentDone = false;
    Boolean shippingDone = false;
    Boolean loginDone = false;

    String shippingResult;
    String paymentResult;
    String loginResult = "";

    public CheckoutLoader(Context context) {
        this.context = context;
        preferences = new PrefHelper(context);
    }


    private void requestPayment() {
        String uri = ApiUrls.payMethodsUrl(context);
        paymentRequest = new PostRequestTask(context, uri, params, false);
        paymentRequest.setListener(new PaymentResponseListener(this));
        paymentRequest.start();
    }

    private void requestShipping() {
        String uri = ApiUrls.shippingMethodsUrl(context);
        shippingRequest = new PostRequestTask(context, uri, params, false);
        shippingRequest.setListener(new ShippingResponseListener(this));
        shippingRequest.start();
    }

    private void requestLogin() {
        Customer customer = Customer.parseCustomer(preferences.getString("pref_infologin2", ""));
        String uri = ApiUrls.currentBalanceUrl(context, String.valueOf(customer.getId()));
        GetRequestTask requestTask = new GetRequestTask(context, uri);
        requestTask.setListener(new LoginResponseListener(this));
        requestTask.start();
    }

    public void setListener(CheckoutListener listener) {
        this.listener = listener;
    }

    /**
     * Step numbers match what the listeners pass: 1 is shipping, 2 is payment, 3 is login. Any
     * other number sets nothing and only re-checks the flags.
     */
    final void markStepDone(int step, int state) {
        switch (step) {
            case 1:
                shippingDone = true;
                break;
            case 2:
                paymentDone = true;
                break;
            case 3:
                loginDone = true;
                break;
        }
        if (shippingDone && paymentDone && loginDone) {
            Log.i("Hami", "F_Payment");
            listener.onComplete(paymentResult, shippingResult, loginResult);
        } else {
            Log.i("Hami", "No Updated");

        }
    }

    public void setParams(ArrayList<NameValuePair> params) {
        this.params = params;
        loadAll();
    }

    private void loadAll() {
        if (!paymentDone)
            requestPayment();
        if (!shippingDone)
            requestShipping();
        // With the wallet flag off or no stored login, the login step counts as done at once, so
        // completion waits only on payment and shipping.
        if (new FeatureFlags(preferences.getString("json_module", "")).getWalletEnabled()) {
            if (preferences.getBoolean("pref_islogin2", PrefHelper.DEBUG)) {
                requestLogin();
            } else
                loginDone = true;
        } else
            loginDone = true;

        // The requests answer later through a Handler, so on a first call this check is false. It
        // fires only when every step was already done, where no callback would otherwise arrive.
        if (paymentDone && shippingDone && loginDone)
            listener.onComplete(paymentResult, shippingResult, loginResult);

    }

    public interface CheckoutListener {
        void onComplete(String payment, String shipping, String login);

        void onError(String message);
    }


}
