/*
 * Handles the server's reply to the vendor review POST. Only the dialog-style callbacks act: each
 * closes the loading dialog first, then shows a message built with the review dialog's context.
 */
package com.mivanix.module_vendors;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class VendorSubmitCallback implements PostRequestTask.PostResponseListener {
    final SubmitClickListener clickListener;

    VendorSubmitCallback(SubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(String result, int requestTag) {

    }

    @Override
    public void onError(Exception error, int requestTag) {

    }

    @Override
    public void onResultDialog(String result, int requestTag, LoadingDialog dialog) {
        dialog.dismiss();

        try {

            JSONObject o = new JSONObject(result);
            // A success flag of true closes the review form; the server's msg text is shown in
            // both cases.
            if (o.getBoolean("success")) {
                clickListener.dialog.dismiss();
            }
            AlertHelper.prepare(clickListener.dialog.context, o.getString("msg"), AlertHelper.TYPE_DEFAULT);
            AlertHelper.ProgressHelper.show();


        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks success or msg, shows the parse-error text
            // instead.
            e.printStackTrace();
            AlertHelper.prepare(clickListener.dialog.context,
                    clickListener.dialog.getResources().getString(R.string.error_parsjson),AlertHelper.ALERT_ERROR);
            AlertHelper.ProgressHelper.show();

        }

    }

    @Override
    public void onErrorDialog(Exception error, int requestTag, LoadingDialog dialog) {
        // Network or server failures show the generic server error alert.
        dialog.dismiss();
        AlertHelper.prepare(clickListener.dialog.context,
                clickListener.dialog.getResources().getString(R.string.server_error),AlertHelper.ALERT_ERROR);
        AlertHelper.ProgressHelper.show();
    }
}
