/*
 * The intent is started from the Act_Webview held in the field. It is reached as this.activity
 * because the callback's parameter has the same name.
 */
package com.mivanix.WCommerce;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.ui.browser.CustomTabLauncher;

/**
 * Used when a custom tab cannot be shown; it opens the link with a plain ACTION_VIEW intent.
 */
class WebUriOpenListener implements CustomTabLauncher.FallbackListener {
    final Act_Webview activity;

    WebUriOpenListener(Act_Webview activity) {
        this.activity = activity;
    }

    @Override
    public void onFallback(Activity activity, Uri uri) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
