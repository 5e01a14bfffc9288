/*
 * Builds an ACTION_VIEW intent with no target package from activity.updateUrl, so Android picks
 * the app that handles that link. The update notice itself stays open.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the update link from the shop settings ("android_update_url") in an outside app.
 */
class UpdateLinkClickListener implements View.OnClickListener {
    final Act_Update activity;

    UpdateLinkClickListener(Act_Update activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(activity.updateUrl));
        activity.startActivity(intent);
    }
}
