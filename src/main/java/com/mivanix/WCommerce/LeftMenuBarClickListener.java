/*
 * Reads the login flag "pref_islogin2" from the activity's prefs on every click, so a login or
 * logout since the drawer opened shows at once.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.Navigator;

/**
 * Account bar of the left drawer: a logged-in user gets the account popup under the bar, a guest
 * the login screen.
 */
class LeftMenuBarClickListener implements View.OnClickListener {
    final Act_Main activity;

    LeftMenuBarClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onClick(View v) {
        // Logged in: guestMenuPopup opens anchored below leftMenuBar. Otherwise a new Navigator
        // opens the login screen.
        if (activity.prefs.getBoolean2("pref_islogin2", false)) {
            activity.guestMenuPopup.showAsDropDown(activity.leftMenuBar);
        } else {
            new Navigator(activity).openLogin();
        }
    }
}
