/*
 * Checks "pref_islogin2" on each click, so the choice follows the current login state.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.Navigator;

/**
 * Account bar of the right drawer: a logged-in user gets the account popup under the bar, a guest
 * the login screen.
 */
class RightMenuBarClickListener implements View.OnClickListener {
    final Act_Main activity;

    RightMenuBarClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onClick(View v) {
        if (activity.prefs.getBoolean2("pref_islogin2", false)) {
            // Logged in: userMenuPopup opens anchored below rightMenuBar. Otherwise a new
            // Navigator opens the login screen.
            activity.userMenuPopup.showAsDropDown(activity.rightMenuBar);
        } else {
            new Navigator(activity).openLogin();
        }
    }
}
