/*
 * Builds and posts the apply_icode request. The logged-in customer is read from the stored
 * pref_infologin2 text, and its id plus the typed code go out as one JSON string in the in
 * parameter. ApplyCodeListener handles the reply and reaches the listener kept here.
 */
package com.valreria.setting.reagent;

import android.content.Context;

import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.dialog.ReagentDialog;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends the inviter code entered in ReagentDialog for the logged-in customer (apply_icode). The
 * reply's result.status decides between onDone and onError (with the server's msg).
 */
public class ReagentRequest {

    /**
     * The inviter dialog's listener: what the dialog's owner does once the code is applied.
     */
    public interface ReagentListener extends ReagentDialog.ReagentListener {
    }

    Context context;
    ReagentDialog.ReagentListener listener;

    public ReagentRequest(Context context, ReagentDialog.ReagentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void send(String code) {
        // The customer is read again on every send, so the request follows the login stored at
        // that moment.
        Customer customer = Customer.parseCustomer(new PrefHelper(context).getString3("pref_infologin2", ""));
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        try {
            JSONObject in = new JSONObject();
            // The id is sent as text; for example, customer 42 gives {"uid":"42","code":...}.
            in.put("uid", String.valueOf(customer.getId()));
            in.put("code", code);
            pairs.add(new BasicNameValuePair("in", in.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequestTask task = new PostRequestTask(context, ApiUrls.applyInviteCodeUrl(context), pairs, false);
        task.setListener(new ApplyCodeListener(this));
        task.start();
    }
}
