/*
 * Runs when CustomTabLauncher falls back: the URI opens through a plain ACTION_VIEW intent started
 * from the product screen, not from the activity passed in.
 */
package com.mivanix.WCommerce;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.ui.browser.CustomTabLauncher;

class PviewOpenUriCallback implements CustomTabLauncher.FallbackListener {
    final Act_Pview pview;

    PviewOpenUriCallback(Act_Pview act_Pview) {
        pview = act_Pview;
    }

    @Override
    public void onFallback(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        pview.startActivity(intent);
    }
}
