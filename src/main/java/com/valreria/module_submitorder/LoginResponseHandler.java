/*
 * Response listener for the login post request. When status is true it saves the result and the
 * credentials in prefStore and loads the login page in the activity's WebView. It also sends a
 * user info request for the customer id when the user-invite flag is on. Every outcome ends with
 * an alert: the server's msg, a server error when the response can't be parsed, or a connection
 * error. The loading dialog is dismissed here on failure, and on success it is given to the
 * WebView as its tag.
 */
package com.valreria.module_submitorder;

import org.json.JSONObject;

import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.UserInfoRequest;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model2.Customer;

/** Handles the PostRequestTask response: stores login info and loads the login URL in the WebView. */
class LoginResponseHandler implements PostRequestTask.PostResponseListener {

    final Act_CoustomRegister owner;

    LoginResponseHandler(Act_CoustomRegister owner)  { this.owner = owner; }

    @Override
    public void onResultDialog(String jsonResult, int requestId, LoadingDialog dialog) {
        //preparing data
        try {
            // The payload must sit in a "result" object, and a missing key or bad JSON goes to the
            // catch below.
            JSONObject result = new JSONObject(jsonResult).getJSONObject("result");
            if (result.getBoolean("status")) {
                owner.prefStore.put("pref_infologin2", result.toString());
                owner.prefStore.put("pref_islogin2", Boolean.valueOf(true));
                // The password and username are read from formData under "ramz" and "nameKarbari",
                // and the URL below then reads them back from prefStore.
                owner.prefStore.put("pref_passlogin", owner.formData.toJson().getString("ramz"));
                owner.prefStore.put("pref_userlogin", owner.formData.toJson().getString("nameKarbari"));

                // The dialog is not dismissed on success but stored as the WebView's tag, so code
                // handling the page load can reach it.
                owner.webView.setTag(dialog);
                owner.webView.loadUrl(ApiUrls.loginWebViewUrl(owner.context,
                        owner.prefStore.get("pref_userlogin", ""),
                        owner.prefStore.get("pref_passlogin", "")));

                Customer cusInfos = Customer.parseCustomer(result.toString());
                // The invite request runs only when the json_module flags enable it, and its
                // errors go to ErrorLogCallback.
                if (new FeatureFlags(owner.prefStore.get("json_module", "")).getUserInvite()) {
                    new UserInfoRequest(owner, new ErrorLogCallback(LoginResponseHandler.this)).send(String.valueOf(cusInfos.getId()));
                }
            } else {
                dialog.dismiss();
            }
            // The server's msg is shown whether status was true or false.
            AlertHelper.build(owner, result.getString("msg"),AlertHelper.STYLE_NORMAL);
            AlertHelper.ProgressHelper.show();
        } catch (Exception e) {
            // Any failure in the block, including a missing status or msg, dismisses the dialog
            // and shows the generic server error.
            dialog.dismiss();
            AlertHelper.build(owner, owner.getResources().getString(R.string.server_error),AlertHelper.STYLE_NORMAL);
            AlertHelper.ProgressHelper.show();
            e.printStackTrace();
        }
    }
    @Override
    public void onResult(String result, int requestCode) {}
    @Override
    public void onErrorDialog(Exception exception, int requestCode, LoadingDialog dialog) {
        dialog.dismiss();
        AlertHelper.build(owner, owner.getResources().getString(R.string.ErrorConnection),AlertHelper.STYLE_NORMAL);
        AlertHelper.ProgressHelper.show();
        exception.printStackTrace();
    }
    @Override
    public void onError(Exception exception, int requestCode) {
        AlertHelper.build(owner, owner.getResources().getString(R.string.ErrorConnection),AlertHelper.STYLE_NORMAL);
        AlertHelper.ProgressHelper.show();
        exception.printStackTrace();
    }
}
