/*
 * Runs a two-request chain that fills in a customer's invite details. The userId field carries the
 * id from send into loadInfo, so loadInfo must only run after send. Both requests go through
 * PostRequestTask with an InviteCodeListener bound to this object; the two listeners differ only
 * in their boolean flag, false for the first request and true for the second. The public fields
 * start empty and are set by parse, which builds a detached instance with no context or callback.
 */
package com.valreria.setting.coustom;

import android.content.Context;

import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;

import org.json.JSONObject;

/**
 * Loads a customer's invite data. send asks the server to make the customer's invite code
 * (make_icode), then reads the code, the score and the inviter (get_icode) and stores that
 * "result" object under pref_info_inviter, where parse reads it back.
 */
public class UserInfoRequest {
    public String inviteCode = "";
    public String score = "";
    public String inviter = "";

    Context context;
    Callback callback;
    String userId;

    public interface Callback {
        void onDone();

        void onError(Exception e);
    }

    public UserInfoRequest(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void send(String userId) {
        // Kept for loadInfo, which sends it as uid parameters rather than the user parameters of
        // the first request.
        this.userId = userId;
        PostRequestTask task = new PostRequestTask(context, ApiUrls.makeInviteCodeUrl(context), ApiUrls.userParams(userId), false);
        task.setListener(new InviteCodeListener(this, false));
        task.start();
    }

    /**
     * Second step, run once the code is made.
     */
    void loadInfo() {
        PostRequestTask task = new PostRequestTask(context, ApiUrls.getInviteCodeUrl(context), ApiUrls.uidParams(userId), false);
        task.setListener(new InviteCodeListener(this, true));
        task.start();
    }

    /**
     * Reads a stored "result" object; a missing or bad payload gives empty values.
     */
    public static UserInfoRequest parse(String json) {
        UserInfoRequest info = new UserInfoRequest(null, null);
        try {
            JSONObject object = new JSONObject(json);
            info.inviteCode = object.optString("code", "");
            info.score = object.optString("score", "");
            info.inviter = object.optString("inviter", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
