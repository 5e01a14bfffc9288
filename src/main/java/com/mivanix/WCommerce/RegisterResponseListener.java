/*
 * Handles the plain-number reply to the forgot-password request used when SMS is off. The reply is
 * parsed as an int: -1 means the user is unknown, 1 means the reset was sent, and 0 means a server
 * error. The wording depends on the profile-registration flag and the SMS setting.
 */
package com.mivanix.WCommerce;

import android.util.Log;
import android.widget.Toast;

import com.mivanix.Api.MainApplication;
import com.mivanix.aftab8.R;
import com.mivanix.custom.LoginDialog;
import com.valreria.module_submitorder.dialog.SmsConfig;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model.FeatureFlags;

class RegisterResponseListener implements GetRequestWithDialogTask.ResponseListener {
    final LoginDialogCallback owner;
    final LoginDialog dialog;

    RegisterResponseListener(LoginDialogCallback loginDialogCallback, LoginDialog dialog) {
        this.owner = loginDialogCallback;
        this.dialog = dialog;

    }

    @Override
    public void onResult(String result, int id) {

    }

    @Override
    public void onResultDialog(String result, int id, LoadingDialog progressDialog) {
        Log.i("Place", "result<>" + result);
        // res starts at 0, so a reply that is not an integer, such as an HTML error page, falls
        // into the server error branch.
        int res = 0;
        try {
            // Integer.parseInt does not trim, so a reply of "1\n" fails and is treated as 0.
            res = Integer.parseInt(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
        // The SMS setting is read when the reply arrives, so the current stored value picks the
        // success wording.
        SmsConfig smsConfig=new SmsConfig(owner.owner.activity.appSettings.getString("pref_register_frm",""));

        try {
            if (res == -1) {
                // With profile registration on, the message is the SMS config's login title
                // followed by the not-registered text; otherwise the invalid-user text is shown
                // alone.
                if(new FeatureFlags(MainApplication.serverHostSecondary).getProfRegister()){
                    Toast.makeText(owner.owner.activity.getApplicationContext(),
                            String.format("%s %s",smsConfig.getLoginTitle(owner.owner.activity.context),owner.owner.activity.context.getResources()
                                    .getString(R.string.is_not_registered)),
                            Toast.LENGTH_SHORT)
                            .show();
                }
                else {
                    Toast.makeText(owner.owner.activity.getApplicationContext(),
                            String.format("%s",owner.owner.activity.getResources()
                                    .getString(R.string.alarm_async_LoginCustomer_ivalid_user)),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (res == 1) {
                if(new FeatureFlags(MainApplication.serverHostSecondary).getProfRegister()){

                    // When profile registration and SMS are both on, success says the password was
                    // texted; every other combination tells the user to check their email.
                    if(smsConfig.getSmsEnabled()==1){
                        Toast.makeText(owner.owner.activity.getApplicationContext(), owner.owner.activity.getResources().getString(R.string.password_was_texted), Toast.LENGTH_SHORT)
                                .show();
                    }
                    else {
                        Toast.makeText(owner.owner.activity.getApplicationContext(), owner.owner.activity.getResources().getString(R.string.check_your_email), Toast.LENGTH_SHORT)
                                .show();
                    }

                }
                else {
                    Toast.makeText(owner.owner.activity.getApplicationContext(), owner.owner.activity.getResources().getString(R.string.check_your_email), Toast.LENGTH_SHORT)
                            .show();
                }
                // Only a result of 1 closes the login dialog; -1 and 0 leave it open for another
                // try.
                dialog.dismiss();
            } else if (res == 0) {
                Toast.makeText(owner.owner.activity.getApplicationContext(),
                        owner.owner.activity.getResources().getString(R.string.server_error),
                        Toast.LENGTH_SHORT)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner.owner.activity.getApplicationContext(),
                    owner.owner.activity.getResources().getString(R.string.server_error)
                    ,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onError(Exception e, int id) {
        Toast.makeText(owner.owner.activity.getApplicationContext(),
                owner.owner.activity.getResources().getString(R.string.ErrorConnection),
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onErrorDialog(Exception e, int id, LoadingDialog progressDialog) {
        progressDialog.dismiss();
        Toast.makeText(owner.owner.activity.getApplicationContext(),
                owner.owner.activity.getResources().getString(R.string.ErrorConnection),
                Toast.LENGTH_SHORT)
                .show();
    }
}
