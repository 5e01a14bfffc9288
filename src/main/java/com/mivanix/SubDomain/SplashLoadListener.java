/*
 * Receives SyncManager's result for the splash screen. On success it rebuilds the splash's
 * settings from pref_jsonsetting and copies each parsed setting into preferences under its own
 * key. It then continues in LoadSubDomainsTask on a new thread. On failure it stops the spinner
 * and shows a connection error that stays until dismissed; no retry happens here.
 */
package com.mivanix.SubDomain;

import android.support.design.widget.Snackbar;
import android.util.Log;
import android.widget.TextView;

import com.mivanix.Api.SyncManager;
import com.mivanix.aftab8.R;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.SettingItem;

import java.util.List;

class SplashLoadListener implements SyncManager.SyncListener {
    final Act_Splash_Sdomain splash ;
     SplashLoadListener(Act_Splash_Sdomain act_Splash_sdomain)
    {
        this.splash = act_Splash_sdomain ;
    }

    @Override
    public void onSyncComplete(int size) {
        Log.i("SpeedTime", "SpeedTime 2");
        splash.progressView.stop();
        splash.jsonSettings =new ShopSettings(splash.preferences.getString3("pref_jsonsetting",""));
        Log.i("SpeedTime", "SpeedTime 3");
        List<SettingItem> settings =
                SettingItem.parse(splash.preferences.getString3("pref_jsonsetting", ""));
        for (SettingItem s : settings) {
            // Copying the entries lets later screens read single keys such as
            // COLOR_GENERAL_STATUSBAR_BG directly from preferences.
            splash.preferences.putString2(s.getKey(), s.getValue());
        }
        Thread loadSubdomainThread = new Thread(new LoadSubDomainsTask(this));
        loadSubdomainThread.start();
    }

    @Override
    public void onSyncError(Exception er) {
        splash.snackbar = Snackbar.make(splash.findViewById(R.id.main_drawer_layout), splash.getResources().getString(R.string.ErrorConnection), Snackbar.LENGTH_INDEFINITE);
        splash.progressView.stop();
        final TextView textView = (TextView) splash.snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(splash.typeface);
        splash.snackbar.show();
    }
}
