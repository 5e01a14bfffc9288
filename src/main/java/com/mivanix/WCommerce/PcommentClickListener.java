/*
 * One listener serves two views and tells them apart only by view id. Any view other than
 * bar_rl_back that gets this listener opens the send form.
 */
package com.mivanix.WCommerce;

import android.view.View;

/**
 * The back bar closes the comments; the send button opens the new-comment form.
 */
class PcommentClickListener implements View.OnClickListener {
    final Act_Pcomment activity;

    PcommentClickListener(Act_Pcomment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.mivanix.aftab8.R.id.bar_rl_back) {
            activity.finish();
        } else {
            activity.showSendDialog();
        }
    }
}
