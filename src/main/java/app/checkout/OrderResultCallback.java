/*
 * Receives the outcome of account registration started by SubmitOrderClickListener. It reaches the
 * checkout fragment through owner.owner. On success it loads a login page into the fragment's web
 * view, using the saved credentials, and may send a user-info request. On failure it shows the
 * message and dismisses both progress indicators.
 */
package app.checkout;

import com.mivanix.Api.CustomerAuth;
import com.mivanix.Api.MainApplication;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.UserInfoRequest;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model2.Customer;

class OrderResultCallback implements CustomerAuth.AuthListener {
    final SubmitOrderClickListener owner;
    OrderResultCallback(SubmitOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCustomerLoaded(Customer value, LoadingDialog loadingDialog) {
        // The loading dialog is parked on the web view's tag so code handling that page load can
        // find and dismiss it later.
        this.owner.owner.webView.setTag(loadingDialog);
        this.owner.owner.webView.loadUrl(ApiUrls.loginWebViewUrl(this.owner.owner.context
                , owner.owner.userSettings.getString3( "pref_userlogin","")
                , this.owner.owner.userSettings.getString3( "pref_passlogin","")));

        // The user-info request is sent only when the secondary host's feature flags enable user
        // invites. The customer id is sent as a string.
        FeatureFlags featureFlags = new FeatureFlags(MainApplication.serverHostSecondary);
        if (featureFlags.getUserInvite()) {
            UserInfoRequest userInfoRequest = new UserInfoRequest(this.owner.owner.context, new PaymentErrorCallback(this));
            userInfoRequest.send(String.valueOf(value.getId()));
        }
    }

    @Override
    public void onMessage(String msg, LoadingDialog loadingDialog) {
            // The error alert goes up first, then both the shared progress helper and this
            // request's dialog are closed, so no spinner is left behind.
            AlertHelper.show(this.owner.owner.context,msg, AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.hide();
            loadingDialog.dismiss();
    }
}
