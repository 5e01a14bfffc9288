/*
 * Handles the shop settings response for the splash screen. On success it stops the progress view
 * and stores the raw JSON under pref_jsonsetting. It then copies each parsed setting into
 * preferences under its own key and rebuilds ShopSettings. If an update is required it backs out;
 * otherwise it opens the subdomain screen and finishes the splash. On error it stops the progress
 * view and opens the retry screen in a fresh task.
 */
package com.mivanix.WCommerce;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.mivanix.SubDomain.Act_SubDomain;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.SettingItem;

class SplashSettingsCallback implements GetRequestTask.GetResponseListener {




    final Act_Splash splash;

    SplashSettingsCallback(Act_Splash splash)
    {
        this.splash=splash;
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onResult(String result, int tag) {

        splash.progressView.stop();
        if (splash.getIntent() != null) {
            // Only an intent whose flags are exactly NEW_TASK plus REORDER_TO_FRONT skips
            // processing; any other flag set, including one with extra flags, goes on.
            if (splash.getIntent().getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) {
                splash.appSettings.putString2("pref_jsonsetting", result);

                // The value just stored is parsed here, so each setting item becomes its own
                // preference key next to the raw JSON.
                for (SettingItem item : SettingItem.parseList(splash.appSettings.getString3("pref_jsonsetting", ""))) {
                      splash.appSettings.putString2(item.getKey(), item.getValue());
                }

                splash.jsonSettings = new ShopSettings(
                        splash.appSettings.getString3("pref_jsonsetting", ""));

                if (splash.isUpdateRequired(splash.jsonSettings)) {
                    splash.onBackPressed();
                } else {
                    Intent mainIntent = new Intent(
                            splash,
                            Act_SubDomain.class);
                    splash.startActivity(mainIntent);

                    splash.finish();
                }
            }
        }

    }

    @Override
    public void onError(Exception ex, int tag) {
        if (ex != null) {
            ex.printStackTrace();
        }
        splash.progressView.stop();
        Intent mainIntent = new Intent(splash, Act_tryagain.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities in the task, the
        // splash included, before the retry screen starts.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        splash.startActivity(mainIntent);
    }
}
