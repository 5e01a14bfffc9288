/*
 * Sends the contact form when the submit button is pressed. It reads the rating, message and
 * customer details from the fragment at click time and passes them to a comment-submission URL.
 */
package com.mivanix.custom;

import android.view.View;

import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestWithDialogTask;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitClickListener implements View.OnClickListener {
    final ContactVendorDialogFragment fragment;

    SubmitClickListener(ContactVendorDialogFragment contactVendorDialogFragment) {
        fragment = contactVendorDialogFragment;
    }

    @Override
    public void onClick(View view) {
        JSONObject additionalInfo = new JSONObject();
        try {
            // JSONObject.put rejects non-finite numbers with JSONException; the exception is only
            // logged, and the request goes out without a rating.
            additionalInfo.put("rating", this.fragment.ratingBar.getRating());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.submitCommentUrl(this.fragment.context, this.fragment.product.getId(), this.fragment.infoLogin.getLastName(), this.fragment.infoLogin.getEmail(),
                "url", this.fragment.contentEditText.getText().toString(),
                0, this.fragment.infoLogin.getId(), "",
                "", additionalInfo);
        GetRequestWithDialogTask task = new GetRequestWithDialogTask(this.fragment.context, url, true);
        // The callback is attached before start so that the task's result reaches it.
        task.setListener(new SendResultCallback(this));
        task.start();
    }


}
