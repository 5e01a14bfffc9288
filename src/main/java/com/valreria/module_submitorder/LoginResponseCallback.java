/*
 * Handles the reply to the profile-edit POST sent from the edit screen. The msg of the reply's
 * result object is always shown as an alert. When its status is true, the object is saved to
 * preferences under pref_infologin2 and the screen goes back. A parse failure shows a server
 * message, and a network failure shows a connection message.
 */
package com.valreria.module_submitorder;

import org.json.JSONObject;

import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;

class LoginResponseCallback implements PostRequestTask.PostResponseListener {
    /**
     * Holds the click listener, not the screen; the screen is reached through the listener's
     * activity field.
     */
    final RegisterClickListener activity;

    LoginResponseCallback(RegisterClickListener clickListener) {
        this.activity = clickListener;
    }

    @Override
    public void onResultDialog(String result, int requestCode, LoadingDialog loadingDialog) {
        // The loading dialog is dismissed before parsing, so it also closes when the reply is not
        // valid JSON.
        loadingDialog.dismiss();
        try {
            JSONObject jb = new JSONObject(result);
            jb = jb.getJSONObject("result");
            AlertHelper.showAlert(this.activity.activity, jb.getString("msg"), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.show();
            if (jb.getBoolean("status")) {
                // Only a true status stores the result object and leaves the screen; a false one
                // keeps the form open after the message.
                this.activity.activity.settings.putString2("pref_infologin2", jb.toString());
                this.activity.activity.onBackPressed();
            }
        } catch (Exception e) {
            AlertHelper.showAlert(this.activity.activity, this.activity.activity.getResources().getString(com.valreria.module_submitorder.R.string.server_error), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.show();
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorDialog(Exception excepion, int requestCode,LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
        AlertHelper.showAlert(this.activity.activity, this.activity.activity.getResources().getString(com.valreria.module_submitorder.R.string.ErrorConnection), AlertHelper.TYPE_ERROR);
        AlertHelper.ProgressHelper.show();
        excepion.printStackTrace();
    }

    @Override
    public void onResult(String result, int requestCode) {

    }

    @Override
    public void onError(Exception e, int requestCode) {
        // The path without a dialog shows the same connection message, and there is no loading
        // dialog to dismiss.
        AlertHelper.showAlert(this.activity.activity, this.activity.activity.getResources().getString(com.valreria.module_submitorder.R.string.ErrorConnection), AlertHelper.TYPE_ERROR);
        AlertHelper.ProgressHelper.show();
        e.printStackTrace();
    }
}
