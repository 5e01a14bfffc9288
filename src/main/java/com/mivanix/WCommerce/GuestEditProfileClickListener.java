/*
 * Click handler for the edit-profile entry of the guest popup; which editor opens is decided on
 * every tap.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import com.mivanix.Api.MainApplication;
import com.valreria.module_submitorder.Act_CoustomEdit;
import com.valreria.setting.model.FeatureFlags;

/**
 * Opens the profile editor chosen by the server's profile registration flag, then closes the guest
 * menu.
 */
class GuestEditProfileClickListener implements View.OnClickListener{
    final Act_Main activity;
    GuestEditProfileClickListener (Act_Main activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // FeatureFlags is built on each tap from MainApplication.serverHostSecondary: true opens
        // Act_CoustomEdit, false opens Act_EditCustomer.
        if (new FeatureFlags(MainApplication.serverHostSecondary).getProfRegister()){
            activity.startActivity(new Intent(activity.context, Act_CoustomEdit.class));
        }else {
            activity.startActivity(new Intent(activity.context, Act_EditCustomer.class));
        }

        activity.guestMenuPopup.dismiss();
    }
}
