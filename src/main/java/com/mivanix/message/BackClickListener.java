/*
 * Forwards the click to ActMsgInbox.onBackPressed, so whatever that activity does on back also
 * happens for this button.
 */
package com.mivanix.message;

import android.view.View;

/**
 * Same as pressing the system back key.
 */
class BackClickListener implements View.OnClickListener {
    final ActMsgInbox activity;

    BackClickListener(ActMsgInbox activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
