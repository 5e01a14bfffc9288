/*
 * Each callback only starts a system settings screen on top of the splash. Nothing here checks the
 * connection or closes the dialog.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.provider.Settings;

import com.mivanix.custom.ConnectionDialog;

/**
 * Buttons of the splash's offline dialog: OK opens the Wi-Fi settings and Cancel the mobile data
 * settings. The dialog stays open; the splash's onResume retries once the network is back.
 */
class NetworkSettingsCallback implements ConnectionDialog.NoInternetListener {

    final Act_Splash splash;

    NetworkSettingsCallback(Act_Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onCancel() {
        // The intent has no package, so Android resolves it to the settings app's data roaming
        // page.
        splash.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    @Override
    public void onConfirm() {
        // Same pattern for the Wi-Fi page. Leaving it brings the splash back to the foreground.
        splash.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
