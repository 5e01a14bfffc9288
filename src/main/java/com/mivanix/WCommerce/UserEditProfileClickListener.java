/*
 * Navigation goes through a new Navigator. The popup is dismissed after openEditAccount returns,
 * as with the other user menu entries.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.Navigator;

/**
 * Opens the profile editor and closes the user menu.
 */
class UserEditProfileClickListener implements View.OnClickListener {
    final Act_Main activity;

    UserEditProfileClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onClick(View v) {
        new Navigator(activity).openEditAccount();
        activity.userMenuPopup.dismiss();
    }
}
