/*
 * Sends the review form of a VendorCommentDialog as a POST request when its button is tapped,
 * reading every value from the dialog's fields at that moment.
 */
package com.mivanix.module_vendors;

import android.view.View;

import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;

class SubmitClickListener implements View.OnClickListener{
    final VendorCommentDialog dialog;

    SubmitClickListener(VendorCommentDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The rating goes as a float string, so three stars is sent as 3.0; VendorSubmitCallback
        // handles the reply.
        PostRequestTask request=new PostRequestTask(dialog.context
                ,ApiUrls.submitReviewUrl(dialog.context)
                ,ApiUrls.reviewParams(String.valueOf(dialog.userInfo.getId()),
                 String.valueOf(dialog.ratingBar.getRating()),
                 dialog.subjectEdit.getText().toString(),
                 dialog.contentEdit.getText().toString(),
                 String.valueOf(dialog.vendor.getStoreId())),true
                );
        request.listener=new VendorSubmitCallback(this);
        request.start();
    }
}
