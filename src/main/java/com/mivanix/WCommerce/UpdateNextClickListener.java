/*
 * Picks the next screen in a fixed order. The multi-subdomain flag from ApiConfig.JSON_MODULE
 * comes first, then the shop setting NAVIGATION_BUTTON, with Act_Main as the fallback. It then
 * finishes the update screen so back does not return to it.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;
import com.mivanix.Api.ApiConfig;
import com.mivanix.SubDomain.Act_SubDomain;
import com.valreria.setting.model.FeatureFlags;

/**
 * Keeps using the current version: opens the screen the splash would have opened (the sub-store
 * list when sub-stores are on, else the bottom-navigation home when NAVIGATION_BUTTON is 1) and
 * closes the update notice.
 */
class UpdateNextClickListener implements View.OnClickListener {
    final Act_Update activity;

    UpdateNextClickListener(Act_Update activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (new FeatureFlags(ApiConfig.JSON_MODULE).getMultiSubdomain()) {
            activity.startActivity(new Intent(activity, Act_SubDomain.class));
        } else if (activity.jsonSettings.getIntSetting("NAVIGATION_BUTTON", -1) == 1) {
            activity.startActivity(new Intent(activity, Act_NavigationButton.class));
        } else {
            activity.startActivity(new Intent(activity, Act_Main.class));
        }
        activity.finish();
    }
}
