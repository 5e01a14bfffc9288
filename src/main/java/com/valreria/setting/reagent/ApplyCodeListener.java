/*
 * Turns the apply_icode reply into a call on the ReagentRequest's listener, reading the listener
 * through the request each time. Exactly one of onDone or onError runs per plain result or error.
 * The dialog variants do nothing, so results delivered through them reach no listener.
 */
package com.valreria.setting.reagent;

import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.dialog.LoadingDialog;

import org.json.JSONObject;

/**
 * Reply of apply_icode: status true is done, anything else (or a bad reply) is an error.
 */
class ApplyCodeListener implements PostRequestTask.PostResponseListener {
    final ReagentRequest request;

    ApplyCodeListener(ReagentRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(String result, int n) {
        try {
            JSONObject json = new JSONObject(result).getJSONObject("result");
            if (json.getBoolean("status"))
                request.listener.onDone();
            else
                request.listener.onError(new Exception(json.optString("msg")));
        } catch (Exception e) {
            request.listener.onError(e);
        }
    }

    @Override
    public void onError(Exception e, int n) {
        request.listener.onError(e);
    }

    @Override
    public void onResultDialog(String result, int n, LoadingDialog loadingDialog) {
    }

    @Override
    public void onErrorDialog(Exception e, int n, LoadingDialog loadingDialog) {
    }
}
