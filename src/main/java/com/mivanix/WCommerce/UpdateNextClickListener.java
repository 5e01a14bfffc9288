package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

/**
 * Keeps using the current version: opens the home screen the splash would have opened (the
 * bottom-navigation home when NAVIGATION_BUTTON is 1) and closes the update notice.
 */
class UpdateNextClickListener implements View.OnClickListener {
    final Act_Update activity;

    UpdateNextClickListener(Act_Update activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.jsonSettings.getIntSetting("NAVIGATION_BUTTON", -1) == 1) {
            activity.startActivity(new Intent(activity, Act_NavigationButton.class));
        } else {
            activity.startActivity(new Intent(activity, Act_Main.class));
        }
        activity.finish();
    }
}
