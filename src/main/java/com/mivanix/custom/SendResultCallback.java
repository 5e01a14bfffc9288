/*
 * Receives the outcome of the comment request started by SubmitClickListener and tells the user
 * how it went, reaching the fragment's context through the listener it was built with. Only the
 * dialog variants react; the plain onError and onResult do nothing.
 */
package com.mivanix.custom;

import android.content.Context;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.GetRequestWithDialogTask.ResponseListener;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;

class SendResultCallback implements ResponseListener {
    final SubmitClickListener outer;

    SendResultCallback(SubmitClickListener submitClickListener) {
        outer = submitClickListener;
    }

    @Override
    public void onError(Exception e, int i) {
    }

    @Override
    public void onResult(String sResult, int i) {
    }

    @Override
    public void onErrorDialog(Exception e, int i, LoadingDialog loadingDialog) {
        // Any request failure ends in the generic server error message, and the contact dialog
        // stays open.
        loadingDialog.dismiss();
        Context context = this.outer.fragment.context;
        String string = this.outer.fragment.context.getResources().getString(R.string.server_error);
        AlertHelper.showMessage(context, string, AlertHelper.defaultStyle);
        AlertHelper.ProgressHelper.hide();
    }

    @Override
    public void onResultDialog(String sResult, int i, LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
        // A response that cannot be parsed keeps the code at 0 and so counts as a failure.
        int resultCode = 0;
        try
        {
            resultCode = ApiResponseParser.parseResultCode(sResult);
        }
        catch (Exception ex)
        {
        }

        // Only code 1 closes the contact dialog; on any other code it stays open with the entered
        // text.
        if (resultCode == 1) {
            this.outer.fragment.dismiss();
            Context context = this.outer.fragment.context;
            String string = this.outer.fragment.context.getResources().getString(R.string.sendSuccessfully);
            AlertHelper.showMessage(context, string, AlertHelper.defaultStyle);
            AlertHelper.ProgressHelper.hide();

        } else {
            Context context = this.outer.fragment.context;
            String string = this.outer.fragment.context.getResources().getString(R.string.sendError);
            AlertHelper.showMessage(context, string, AlertHelper.defaultStyle);
            AlertHelper.ProgressHelper.hide();
        }
    }
}
