/*
 * SyncManager calls this when the settings sync ends. On success it unpacks the stored settings
 * JSON into single preference keys, rebuilds the splash's ShopSettings from the same string, then
 * either takes the update path or opens the next screen. On failure it replaces the whole task
 * with the try-again screen.
 */
package com.mivanix.WCommerce;

import android.content.Intent;

import com.mivanix.Api.SyncManager;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.SettingItem;

/**
 * Continues the splash once the settings sync has finished: an update notice when the server asks
 * for a newer version, otherwise the next screen.
 */
class SplashInitCallback implements SyncManager.SyncListener {

    final Act_Splash splash;

    SplashInitCallback(Act_Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onSyncComplete(int orderID) {
        // The sync stored the settings JSON; each item is copied under its own key and the
        // splash reads the new values from here on.
        for (SettingItem item : SettingItem.parseList(splash.appSettings.getString3("pref_jsonsetting", ""))) {
            splash.appSettings.putString2(item.getKey(), item.getValue());
        }
        // Built from the same stored string as the loop above, so jsonSettings and the single keys
        // hold the same values.
        splash.jsonSettings = new ShopSettings(splash.appSettings.getString3("pref_jsonsetting", ""));

        // When an update is required, the splash closes through back handling instead of moving
        // on.
        if (splash.isUpdateRequired(splash.jsonSettings)) {
            splash.onBackPressed();
        } else {
            splash.openNextScreen();
        }
    }

    @Override
    public void onSyncError(Exception ex) {
        if (ex != null) {
            ex.printStackTrace();
        }
        Intent mainIntent = new Intent(splash, Act_tryagain.class);
        // NEW_TASK with CLEAR_TASK removes the splash and every other activity of the task, so
        // back from the try-again screen leaves the app.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        splash.startActivity(mainIntent);
    }
}
