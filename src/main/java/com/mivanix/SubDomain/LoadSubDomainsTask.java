/*
 * Runnable that reads the splash activity from its listener. It posts the routing decision to that
 * activity's UI thread, so both the settings check and the activity start run there.
 */
package com.mivanix.SubDomain;

import android.content.Intent;

import com.mivanix.WCommerce.Act_LoginCustomer;

/**
 * Runs after the sub-store sync, off the main thread, and hands the routing back to the UI thread:
 * the login screen (request 5) when the sub-store requires login and the user isn't logged in,
 * otherwise the main screen.
 */
class LoadSubDomainsTask implements Runnable {
    final SplashLoadListener listener;

    LoadSubDomainsTask(SplashLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final Act_Splash_Sdomain splash = listener.splash;
        splash.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login is shown only when ENTER_WITH_LOGIN is true and pref_islogin2 is false.
                // Both default to false, so when either value is missing the main screen opens.
                if (splash.jsonSettings.getBooleanSetting("ENTER_WITH_LOGIN", false) && !splash.preferences.getBoolean2("pref_islogin2", false)) {
                    // Started for a result with request code 5, which the splash gets back when
                    // the login screen closes.
                    splash.startActivityForResult(new Intent(splash, Act_LoginCustomer.class), 5);
                } else {
                    splash.openMainActivity();
                }
            }
        });
    }
}
