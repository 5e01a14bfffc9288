/*
 * Starts Act_ChengePass from the activity's context, then dismisses userMenuPopup so the popup
 * isn't left open when the user comes back.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

/**
 * Opens the change-password screen and closes the user menu.
 */
class UserChangePassClickListener implements View.OnClickListener {
    final Act_Main activity;

    UserChangePassClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, Act_ChengePass.class));
        activity.userMenuPopup.dismiss();
    }
}
