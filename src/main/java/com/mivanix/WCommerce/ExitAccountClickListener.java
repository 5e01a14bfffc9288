/*
 * Positive-button handler of the main screen's exit-account dialog. It works only through the
 * activity's prefs and methods.
 */
package com.mivanix.WCommerce;

import android.content.DialogInterface;

/**
 * Confirms the exit from the account: clears the stored login, signs out of Google when the login
 * came from there, and shows the guest state in both drawers.
 */
class ExitAccountClickListener implements DialogInterface.OnClickListener {
    final Act_Main activity;

    ExitAccountClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The login flag, stored login info, user name and password are all reset, so later reads
        // find a guest.
        activity.prefs.putBoolean2("pref_islogin2", false);
        activity.prefs.putString2("pref_infologin2", "");
        activity.prefs.putString2("pref_userlogin", "");
        activity.prefs.putString2("pref_passlogin", "");
        // The Google flag is cleared before signOutGoogle is called.
        if (activity.prefs.getBoolean2("pref_is_logingoogle", false)) {
            activity.prefs.putBoolean2("pref_is_logingoogle", false);
            activity.signOutGoogle();
        }
        // This runs right away, without waiting for the Google sign-out to finish.
        activity.refreshUserInfo();
    }
}
