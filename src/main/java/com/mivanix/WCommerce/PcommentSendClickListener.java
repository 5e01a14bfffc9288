/*
 * One object handles both the form button's click and the GET reply that click starts, so it lives
 * on after the dialog is gone. A click reads the comment, builds the submit URL from the product
 * id and the stored customer, starts the request and dismisses the form. The reply is judged by
 * its result code, and a success calls activity.loadComments.
 */
package com.mivanix.WCommerce;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.model2.Customer;

import org.json.JSONObject;

/**
 * Send (with the comment field) or cancel (without it) of the new-comment form. A comment shorter
 * than 3 characters is refused and the form stays open; a sent comment reloads the list.
 */
class PcommentSendClickListener implements View.OnClickListener, GetRequestTask.GetResponseListener {
    final Act_Pcomment activity;
    /**
     * Null for the cancel button. onClick uses that null to tell cancel from send.
     */
    final EditText contentEdit;
    final Dialog dialog;

    PcommentSendClickListener(Act_Pcomment activity, EditText contentEdit, Dialog dialog) {
        this.activity = activity;
        this.contentEdit = contentEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (contentEdit == null) {
            dialog.dismiss();
            return;
        }
        String content = contentEdit.getText().toString();
        // Length is counted untrimmed: "ab" is refused and "abc" is sent, and three spaces also
        // pass.
        if (content.length() < 3) {
            AlertHelper.showAlert(activity, activity.getResources().getString(R.string.incorrectText), AlertHelper.TITLE);
            AlertHelper.ProgressHelper.hide();
            return;
        }
        // The customer is parsed from the string saved under "pref_infologin2". Its last name,
        // email and id go into the submit URL.
        Customer customer = Customer.parseCustomer(activity.settings.getString3("pref_infologin2", ""));
        String url = ApiUrls.submitCommentUrl(activity, activity.product.getId(), customer.getLastName(), customer.getEmail(),
                "url", content, 0, customer.getId(), "", "", new JSONObject());
        GetRequestTask task = new GetRequestTask(activity, url);
        task.setListener(this);
        task.start();
        // The form is dismissed right after start, before any reply, so later alerts appear over
        // the comment list and the typed text is gone.
        dialog.dismiss();
    }

    @Override
    public void onResult(String result, int requestCode) {
        // Starts at 0, so a reply whose code can't be parsed falls to the error branch. Only 1
        // counts as success.
        int resultCode = 0;
        try {
            resultCode = ApiResponseParser.parseResultCode(result);
        } catch (Exception ignored) {
        }
        if (resultCode == 1) {
            AlertHelper.showAlert(activity, activity.getResources().getString(R.string.sendSuccessfully), AlertHelper.TITLE);
            AlertHelper.ProgressHelper.hide();
            // The list is fetched again through loadComments rather than by adding the comment
            // locally.
            activity.loadComments();
        } else {
            AlertHelper.showAlert(activity, activity.getResources().getString(R.string.sendError), AlertHelper.TITLE);
            AlertHelper.ProgressHelper.hide();
        }
    }

    @Override
    public void onError(Exception ex, int requestCode) {
        AlertHelper.show(activity, activity.getResources().getString(R.string.ErrorConnection), AlertHelper.alertStyle);
        AlertHelper.ProgressHelper.hide();
    }
}
