/*
 * Forwards the toolbar click to the reviews activity's onBackPressed, so it behaves exactly like
 * the system back key.
 */
package com.mivanix.module_vendors;

import android.view.View;

/**
 * Toolbar back button of the vendor reviews.
 */
class CommentsBackClickListener implements View.OnClickListener {
    final Act_CommentsVendor owner;

    CommentsBackClickListener(Act_CommentsVendor activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.onBackPressed();
    }
}
