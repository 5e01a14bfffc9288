/*
 * Fallback for the custom-tab launcher that opens the given URI with a plain ACTION_VIEW intent,
 * started from the vendor profile screen rather than from the passed activity.
 */
package com.mivanix.module_vendors;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.ui.browser.CustomTabLauncher;

class UriOpenListener implements CustomTabLauncher.FallbackListener {
    final Act_PfileVendor owner;

    UriOpenListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onFallback(Activity context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.startActivity(intent);
    }
}
