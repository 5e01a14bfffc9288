/*
 * Calls showExitAccountDialog first, then dismisses userMenuPopup. This class doesn't change the
 * login state itself.
 */
package com.mivanix.WCommerce;

import android.view.View;

/**
 * Opens the exit-account dialog and closes the user menu.
 */
class UserLogoutClickListener implements View.OnClickListener {
    final Act_Main activity;

    UserLogoutClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onClick(View v) {
        activity.showExitAccountDialog();
        activity.userMenuPopup.dismiss();
    }
}
