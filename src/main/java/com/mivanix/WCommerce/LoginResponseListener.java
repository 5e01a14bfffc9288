/*
 * Handles the reply to the login POST. A JSON body whose error field equals 1 counts as a login:
 * the raw reply, a logged-in flag and the typed email and password are saved to app settings, and
 * the web view then loads the login URL with the same credentials. Other error codes and parse
 * failures show a toast, and connection errors show a connection toast.
 */
package com.mivanix.WCommerce;

import android.widget.Toast;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.dialog.LoadingDialog;

import org.json.JSONObject;

class LoginResponseListener implements PostRequestTask.PostResponseListener {
    final LoginButtonClickListener owner;

    LoginResponseListener(LoginButtonClickListener loginButtonClickListener) {
        this.owner = loginButtonClickListener;

    }


    /**
     * The plain onResult is left empty; only the dialog variant parses the reply.
     */
    @Override
    public void onResult(String result, int id) {

    }

    @Override
    public void onResultDialog(String result, int id, LoadingDialog progressDialog) {
        // The dialog is dismissed before parsing, so every branch below starts with it already
        // closed.
        progressDialog.dismiss();

        try {
            // A body that is not JSON, or one with no error field, throws and lands in the catch,
            // which shows the generic server error.
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getInt("error") == 1) {
                // In case of success:
                owner.activity.appSettings.put("pref_infologin2", result);

                owner.activity.appSettings.put("pref_islogin2", true);
                // The credentials are read from the edit fields when the reply arrives, not when
                // it was submitted, so any edits made while the request was running are what get
                // saved.
                owner.activity.appSettings.put("pref_passlogin", owner.activity.passwordEdit.getText().toString());
                owner.activity.appSettings.put("pref_userlogin", owner.activity.mailEdit.getText().toString());


                // The progress dialog is stored as the web view's tag before loadUrl, so it is in
                // place when the page starts loading.
                owner.activity.webView.setTag(progressDialog);
                owner.activity.webView.loadUrl(
                        ApiUrls.loginWebViewUrl(owner.activity.context,
                                owner.activity.mailEdit.getText().toString(),
                                owner.activity.passwordEdit.getText().toString()));
            } else {
                // An error of -2 shows the invalid-user message and -3 the invalid-password
                // message; any other code, for example 0, shows the generic server error.
                if (jsonObject.getInt("error") == -2) {
                    progressDialog.dismiss();
                    Toast.makeText(owner.activity.getApplicationContext(),
                            owner.activity.getResources().getString(R.string.alarm_async_LoginCustomer_ivalid_user),
                            Toast.LENGTH_SHORT).show();
                } else if (jsonObject.getInt("error") == -3) {
                    progressDialog.dismiss();
                    Toast.makeText(owner.activity.getApplicationContext(),
                            owner.activity.getResources().getString(R.string.alarm_async_LoginCustomer_invalid_pass),
                            Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(owner.activity.getApplicationContext(),
                            owner.activity.getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
            Toast.makeText(owner.activity.getApplicationContext(),
                    owner.activity.getResources().getString(R.string.server_error),
                    Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e, int id) {
        Toast.makeText(owner.activity.getApplicationContext(),
                owner.activity.getResources().getString(R.string.ErrorConnection),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorDialog(Exception e, int id, LoadingDialog progressDialog) {
        progressDialog.dismiss();
        Toast.makeText(owner.activity.getApplicationContext(),
                owner.activity.getResources().getString(R.string.ErrorConnection),
                Toast.LENGTH_SHORT).show();
    }
}
