/*
 * Starts a registration screen from the login screen with request code 9002. It picks the custom
 * register form when FeatureFlags built from serverHostSecondary reports getProfRegister, and the
 * built-in form otherwise.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import com.mivanix.Api.MainApplication;
import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.Act_CoustomRegister;
import com.valreria.setting.model.FeatureFlags;

class RegisterButtonClickListener implements View.OnClickListener {
    final Act_LoginCustomer activity;

    RegisterButtonClickListener(Act_LoginCustomer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (new FeatureFlags(MainApplication.serverHostSecondary).getProfRegister()) {

            activity.startActivityForResult(new Intent(activity.context, Act_CoustomRegister.class), 9002);

        } else {
            activity.startActivityForResult(new Intent(activity.context, Act_RegisterCustomer.class), 9002);

        }

        // This runs after either start, so both registration screens open with the same slide
        // animation.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
