/*
 * Reads webView.getUrl at click time, so the outside browser gets the page currently shown,
 * including pages reached by following links.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the page shown in an outside browser.
 */
class WebOpenExternalClickListener implements View.OnClickListener {
    final Act_Webview activity;

    WebOpenExternalClickListener(Act_Webview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(activity.webView.getUrl()));
        activity.startActivity(intent);
    }
}
