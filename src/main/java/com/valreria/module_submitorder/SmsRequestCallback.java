/*
 * Handles the reply to the SMS request sent by VerifyCodeDialog.sendSms. A reply shaped as
 * {"result":{"status":...}} with status true enables the verify button and stores the returned
 * code after xorText; VerifyClickListener later compares that value with the user's input. A
 * status of false shows the server's msg text and closes the dialog.
 */
package com.valreria.module_submitorder;

import org.json.JSONException;
import org.json.JSONObject;

import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;

class SmsRequestCallback implements PostRequestTask.PostResponseListener {
    final VerifyCodeDialog dialog;

    SmsRequestCallback(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResultDialog(String result, int ResponseCode, LoadingDialog diag) {
        // These dialog variants only close the supplied loading dialog; the error variant also
        // shows the connection error.
        diag.dismiss();
    }

    @Override
    public void onErrorDialog(Exception ex, int ResponseCode, LoadingDialog diag) {
        diag.dismiss();
        AlertHelper.show(dialog.getContext(), dialog.getContext().getResources().getString(R.string.ErrorConnection),
                AlertHelper.ALERT_STYLE);
        AlertHelper.ProgressHelper.dismiss();
        ex.printStackTrace();
    }

    @Override
    public void onResult(String result, int ResponseCode) {
        dialog.smsResponse = result;
        try {
            // A missing key or a non-JSON body throws JSONException, and the catch closes the
            // verification dialog without showing a message.
            JSONObject resultJ = new JSONObject(dialog.smsResponse).getJSONObject("result");
            if (resultJ.getBoolean("status")) {
                dialog.verifyButton.setEnabled(true);
                // rand is read as a string (getString also converts a JSON number) and passed
                // through xorText, so the stored value is what VerifyClickListener compares
                // against the input.
                dialog.expectedCode = String.valueOf(resultJ.getString("rand"));
                dialog.expectedCode = VerifyCodeDialog.xorText(dialog.expectedCode);
                AlertHelper.show(dialog.activity, dialog.activity.getResources().getString(R.string.send_sms_succ),
                        AlertHelper.ALERT_STYLE);
                AlertHelper.ProgressHelper.dismiss();
            } else {
                AlertHelper.show(dialog.activity, resultJ.getString("msg"), AlertHelper.ALERT_STYLE);
                AlertHelper.ProgressHelper.dismiss();
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Exception ex, int ResponseCode) {
        // After a connection error the verify button stays disabled, as sendSms left it, and the
        // dialog stays open until the countdown re-enables resend.
        AlertHelper.show(dialog.getContext(), dialog.activity.getResources().getString(R.string.ErrorConnection),
                AlertHelper.ALERT_STYLE);
        AlertHelper.ProgressHelper.dismiss();
        ex.printStackTrace();
    }
}
