/*
 * Receives the outcome of a registration. On success, the web view logs in with the email and
 * password read back from app settings, and, if the user-invite flag is on, the new customer id is
 * sent in a user info request. On a message, the warning is shown and both the progress helper and
 * the loading dialog are closed.
 */
package com.mivanix.WCommerce;

import com.mivanix.Api.CustomerAuth;
import com.mivanix.Api.MainApplication;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.UserInfoRequest;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model2.Customer;

class RegisterCallback implements CustomerAuth.AuthListener {
    final RegisterSubmitClickListener owner;

    RegisterCallback(RegisterSubmitClickListener customer) {
        this.owner = customer;

    }

    @Override
    public void onCustomerLoaded(Customer customer, LoadingDialog dialog) {

        Act_RegisterCustomer activity = owner.activity;

        //login
        activity.webView.setTag(dialog);
        // The credentials come from pref_userlogin and pref_passlogin rather than the form fields,
        // and when those are absent they default to an empty string.
        activity.webView.loadUrl(ApiUrls.loginWebViewUrl(activity.context,
                activity.appSettings.getString("pref_userlogin", ""),
                activity.appSettings.getString("pref_passlogin", "")));

        if (new FeatureFlags(MainApplication.serverHostSecondary).getUserInvite()) {
            UserInfoRequest userInfoRequest = new UserInfoRequest(activity, new ExceptionLogCallback(this));
            userInfoRequest.send(String.valueOf(customer.getId()));
        }


    }

    @Override
    public void onMessage(String message, LoadingDialog Dialog) {
        AlertHelper.show(owner.activity, message, AlertHelper.TYPE_WARNING);
        AlertHelper.ProgressHelper.hide();
        Dialog.dismiss();
    }
}
