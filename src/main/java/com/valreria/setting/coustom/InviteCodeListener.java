/*
 * Handles the two-step invite-code exchange for UserInfoRequest. The listener made with infoStep
 * false ignores its reply body and starts loadInfo. The one made with infoStep true parses the
 * reply, saves its result object to preferences and reports to the request's callback. The dialog
 * callbacks are left empty.
 */
package com.valreria.setting.coustom;

import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.prefs.PrefHelper;

import org.json.JSONObject;

/**
 * Reply of one UserInfoRequest step. After make_icode it starts get_icode; after get_icode it
 * stores the "result" object when its status is true and reports done, otherwise an error.
 */
class InviteCodeListener implements com.valreria.setting.api.PostRequestTask.PostResponseListener {
    final UserInfoRequest request;
    final boolean infoStep;

    InviteCodeListener(UserInfoRequest request, boolean infoStep) {
        this.request = request;
        this.infoStep = infoStep;
    }

    @Override
    public void onResult(String result, int n) {
        if (!infoStep) {
            request.loadInfo();
            return;
        }
        JSONObject json;
        try {
            // Missing keys, invalid JSON and a false status all end in onError. A false status
            // carries the server's msg text, or an empty message when msg is absent.
            json = new JSONObject(result).getJSONObject("result");
            if (!json.getBoolean("status"))
                throw new Exception(json.optString("msg"));
        } catch (Exception e) {
            request.callback.onError(e);
            return;
        }
        new PrefHelper(request.context).putString2("pref_info_inviter", json.toString());
        request.callback.onDone();
    }

    @Override
    public void onError(Exception e, int n) {
        request.callback.onError(e);
    }

    @Override
    public void onResultDialog(String result, int n, LoadingDialog loadingDialog) {
    }

    @Override
    public void onErrorDialog(Exception e, int n, LoadingDialog loadingDialog) {
    }
}
