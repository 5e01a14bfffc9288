/*
 * Receives the GET reply for the comment list and refills the activity's shared comments list,
 * then refreshes the adapter and the empty text. On failure it only hides the spinner and shows an
 * error alert.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.AlertHelper;

import org.json.JSONException;

/**
 * Shows the loaded comments, or the no-comment text when there are none.
 */
class PcommentLoadCallback implements GetRequestTask.GetResponseListener {
    final Act_Pcomment activity;

    PcommentLoadCallback(Act_Pcomment activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, int requestCode) {
        activity.progressBar.setVisibility(View.GONE);
        // The list is cleared before parsing, so a reload replaces the old comments instead of
        // appending to them.
        activity.comments.clear();
        try {
            // If parsing throws, addAll never runs and the list stays empty, so an unreadable
            // reply shows the no-comment text, the same as zero comments.
            activity.comments.addAll(ApiResponseParser.parseComments(result, activity.product.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.adapter.notifyDataSetChanged();
        activity.emptyText.setVisibility(activity.comments.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception ex, int requestCode) {
        activity.progressBar.setVisibility(View.GONE);
        // A failed request leaves the earlier comments in the list untouched.
        AlertHelper.show(activity, activity.getResources().getString(R.string.ErrorConnection), AlertHelper.alertStyle);
        AlertHelper.ProgressHelper.hide();
    }
}
