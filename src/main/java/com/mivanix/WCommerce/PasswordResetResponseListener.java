/*
 * Parses replies to the SMS password request started from the login dialog. The dialog path
 * expects JSON with a result object whose status flag chooses between a success toast that closes
 * the login dialog and a toast of the server's own msg. The plain path expects a bare -1 or 1.
 * Both paths close the login dialog only on success, so the user can try again otherwise.
 */
package com.mivanix.WCommerce;

import android.widget.Toast;

import com.mivanix.aftab8.R;
import com.mivanix.custom.LoginDialog;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.dialog.LoadingDialog;

import org.json.JSONObject;

class PasswordResetResponseListener implements GetRequestWithDialogTask.ResponseListener {
    /**
     * The activity is reached through owner.owner and is used for context and resources.
     */
    final LoginDialogCallback owner;
    final LoginDialog dialog;

    PasswordResetResponseListener(LoginDialogCallback callback, LoginDialog dialog) {

        this.owner = callback;
        this.dialog = dialog;
    }

    @Override
    public void onResultDialog(String result, int id, LoadingDialog progressDialog) {

        progressDialog.dismiss();

        try {

            // A missing result object or status flag, or a body that is not JSON, throws into the
            // catch and shows the server error.
            JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
            if (jsonObject.getBoolean("status")) {

                Toast.makeText(owner.owner.activity.getApplicationContext(),
                        owner.owner.activity.context.getResources().getString(R.string.password_was_texted),
                        Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
            else Toast.makeText(owner.owner.activity.getApplicationContext(),
                    jsonObject.getString("msg"),
                    Toast.LENGTH_SHORT).show();

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(owner.owner.activity.getApplicationContext(),
                    owner.owner.activity.context.getResources().getString(R.string.server_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorDialog(Exception e, int id, LoadingDialog progressDialog) {

        progressDialog.dismiss();

        Toast.makeText(owner.owner.activity.getApplicationContext(),
                owner.owner.activity.context.getResources().getString(R.string.ErrorConnection),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(String result, int id) {
        try {

            // The reply is trimmed so that "1\n" still matches. -1 shows the mobile-not-correct
            // message, 1 shows that the password was texted, and anything else shows a server
            // error.
            if (result.trim().equals("-1")) {
                Toast.makeText(owner.owner.activity.getApplicationContext(),
                        owner.owner.activity.context.getResources().getString(R.string.mobile_isnot_correct),
                        Toast.LENGTH_SHORT).show();
            } else if (result.trim().equals("1")) {
                Toast.makeText(owner.owner.activity.getApplicationContext(),
                        owner.owner.activity.context.getResources().getString(R.string.password_was_texted),
                        Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            } else {
                Toast.makeText(owner.owner.activity.getApplicationContext(),
                        owner.owner.activity.context.getResources().getString(R.string.server_error),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // A null result makes trim throw, which falls back to the server error toast.
            Toast.makeText(owner.owner.activity.getApplicationContext(),
                    owner.owner.activity.context.getResources().getString(R.string.server_error),
                    Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onError(Exception e, int id) {
        Toast.makeText(owner.owner.activity.getApplicationContext(),
                owner.owner.activity.context.getResources().getString(R.string.ErrorConnection),
                Toast.LENGTH_SHORT).show();
    }
}
