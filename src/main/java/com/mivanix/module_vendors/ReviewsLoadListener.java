package com.mivanix.module_vendors;

import android.view.View;

import com.valreria.setting.api.GetRequestTask;

/**
 * Fills the comments list once the reviews request answers; errors leave the spinner visible.
 */
class ReviewsLoadListener implements GetRequestTask.GetResponseListener {
    final Act_CommentsVendor owner;

    ReviewsLoadListener(Act_CommentsVendor activity) {
        owner = activity;
    }

    @Override
    public void onResult(String contentReivews, int call) {
        owner.progressBar.setVisibility(View.GONE);
        // Appends to the list rather than replacing it, so the adapter sees the same list
        // instance.
        owner.comments.addAll(Review.parseReviews(contentReivews));
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception e, int callback) {
    }
}
