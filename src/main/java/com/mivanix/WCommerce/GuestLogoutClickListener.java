/*
 * Click handler for the logout entry of the guest popup. It only shows the exit dialog; the
 * sign-out itself is left to that dialog.
 */
package com.mivanix.WCommerce;

import android.view.View;

/**
 * Opens the exit-account dialog and closes the guest menu.
 */
class GuestLogoutClickListener implements View.OnClickListener{
    final Act_Main activity;
    GuestLogoutClickListener (Act_Main activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showExitAccountDialog();
        activity.guestMenuPopup.dismiss();
    }
}
