/*
 * Click handler for the back button of the change-password screen. Finishing the activity discards
 * whatever was typed and sends nothing.
 */
package com.mivanix.WCommerce;

import android.view.View;

/**
 * Back button of the change password screen: closes it without sending.
 */
class ChengePassBackListener implements View.OnClickListener {
    final Act_ChengePass activity;

    ChengePassBackListener(Act_ChengePass activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
