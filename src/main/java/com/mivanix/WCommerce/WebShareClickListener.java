/*
 * Puts webView.getUrl into EXTRA_TEXT of an ACTION_SEND intent typed text/plain and wraps it in a
 * chooser titled from R.string.sharelink. The user picks the target app on every share.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import com.mivanix.aftab8.R;

/**
 * Shares the address of the page shown as plain text.
 */
class WebShareClickListener implements View.OnClickListener {
    final Act_Webview activity;

    WebShareClickListener(Act_Webview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.webView.getUrl());
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.sharelink)));
    }
}
