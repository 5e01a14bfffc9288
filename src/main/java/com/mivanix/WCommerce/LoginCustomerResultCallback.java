/*
 * Acts on the login server reply that arrives together with a signed-in Google account. The reply
 * is JSON whose error field chooses the path. A value of 1 stores the reply and the account
 * details in appSettings, marks the activity as registered and loads the login web page in the
 * activity's WebView. On that path it also sends a user info request when the invite feature flag
 * is on. The values -2, -3 and any other value dismiss the loading dialog and show a short toast.
 */
package com.mivanix.WCommerce;

import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mivanix.Api.MainApplication;
import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.coustom.UserInfoRequest;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model2.Customer;

import app.auth.GoogleLoginManager;

import org.json.JSONObject;

class LoginCustomerResultCallback implements GoogleLoginManager.LoginListener {
    final Act_LoginCustomer loginCustomerActivity;

    LoginCustomerResultCallback(Act_LoginCustomer loginCustomerActivity) {
        this.loginCustomerActivity = loginCustomerActivity;
    }

    @Override
    public void onTokenReceivedWithAccount(String token, LoadingDialog loadingDialog, GoogleSignInAccount acc) {
        try {
            JSONObject json = new JSONObject(token);
            if (json.getInt("error") == 1) {
                // The whole reply string is stored, not a single field of it. pref_infologin2
                // therefore holds the full JSON that EditCustomerSubmitCallback later merges into.
                this.loginCustomerActivity.appSettings.put("pref_infologin2", token);
                this.loginCustomerActivity.appSettings.put("pref_islogin2", Boolean.valueOf(true));

                // The account id is saved under pref_passlogin, which EditCustomerSaveListener
                // sends alongside the user id in its update request.
                this.loginCustomerActivity.appSettings.put("pref_passlogin", acc.getId());
                this.loginCustomerActivity.appSettings.put("pref_userlogin", acc.getEmail());
                this.loginCustomerActivity.appSettings.put("pref_is_logingoogle", Boolean.valueOf(true));
                // accounts without a profile photo have no photo url
                this.loginCustomerActivity.appSettings.put("pref_urlpicgoogle", acc.getPhotoUrl() == null ? "" : acc.getPhotoUrl().toString());

                this.loginCustomerActivity.alreadyRegistered = true;
                this.loginCustomerActivity.mode = json.getInt("new_registered");
                // The loading dialog is not dismissed on this path. It is stored as the WebView's
                // tag, so it stays open while the login page loads.
                this.loginCustomerActivity.webView.setTag(loadingDialog);
                this.loginCustomerActivity.webView.loadUrl(ApiUrls.loginWebViewUrl(this.loginCustomerActivity.context, acc.getEmail(), acc.getId()));
                // parseCustomer reads the same reply string. Its id, converted to text, is what
                // the user info request sends.
                Customer currentUser = Customer.parseCustomer(token);

                FeatureFlags obj = new FeatureFlags(MainApplication.serverHostSecondary);
                if (obj.getUserInvite()) {
                    new UserInfoRequest(this.loginCustomerActivity.context, new ExceptionPrintCallback(this)).send(String.valueOf(currentUser.getId()));

                }
            } else if (json.getInt("error") == -2) {
                loadingDialog.dismiss();

                Toast.makeText(this.loginCustomerActivity.getApplicationContext(), this.loginCustomerActivity.getResources().getString(R.string.alarm_async_LoginCustomer_ivalid_user), Toast.LENGTH_SHORT).show();
            } else if (json.getInt("error") == -3) {
                loadingDialog.dismiss();

                Toast.makeText(this.loginCustomerActivity.getApplicationContext(), this.loginCustomerActivity.getResources().getString(R.string.alarm_async_LoginCustomer_invalid_pass), Toast.LENGTH_SHORT).show();
            } else {
                loadingDialog.dismiss();

                Toast.makeText(this.loginCustomerActivity.getApplicationContext(), this.loginCustomerActivity.context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parse failures, and a reply missing the error or new_registered field, all end here
            // with the server error toast.
            loadingDialog.dismiss();

            Toast.makeText(this.loginCustomerActivity.getApplicationContext(), this.loginCustomerActivity.context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        }
    }

    @Override
    public void onTokenReceived(String token, LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
    }
}
