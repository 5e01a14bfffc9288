/*
 * Routes the toolbar button through the activity's onBackPressed, so the button and the system
 * back key share whatever back handling Act_Webview defines.
 */
package com.mivanix.WCommerce;

import android.view.View;

/**
 * Same as pressing the system back key: one page back in the web view, or close the screen.
 */
class WebBackClickListener implements View.OnClickListener {
    final Act_Webview activity;

    WebBackClickListener(Act_Webview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
