/*
 * When a custom tab cannot be used, opens the link with a plain ACTION_VIEW intent, started from
 * the post screen instead of the activity passed in.
 */
package com.mivanix.blog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.ui.browser.CustomTabLauncher;

class UriOpenListener implements CustomTabLauncher.FallbackListener {
    final ActViewPost post;

    UriOpenListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onFallback(Activity activity, Uri url) {
        Intent i = new Intent(Intent.ACTION_VIEW, url);
        post.startActivity(i);
    }
}
