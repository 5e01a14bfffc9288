/*
 * Only launches the Wi-Fi settings and doesn't finish the try-again activity. Returning from
 * settings lands back on that screen for the restart.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system Wi-Fi settings; the screen stays for a retry afterwards.
 */
class TryAgainWifiClickListener implements View.OnClickListener {
    final Act_tryagain activity;

    TryAgainWifiClickListener(Act_tryagain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
