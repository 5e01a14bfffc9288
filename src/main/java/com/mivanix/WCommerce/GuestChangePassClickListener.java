/*
 * Click handler for the change-password entry of the guest popup. The popup is dismissed after the
 * new screen starts, so it is gone when the user comes back.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

/**
 * Opens the change-password screen and closes the guest menu.
 */
class GuestChangePassClickListener implements View.OnClickListener{
    final Act_Main activity;
    GuestChangePassClickListener (Act_Main activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity.context, Act_ChengePass.class));
        activity.guestMenuPopup.dismiss();
    }
}
