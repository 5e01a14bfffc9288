/*
 * Click handler for the charge tab: it marks tab 0 as the activity's selected tab, then asks the
 * activity to show the charge fragment with an empty argument.
 */
package com.mivanix.module_wallet;

import android.view.View;

import com.mivanix.aftab8.R;

/**
 * Shows the charge tab.
 */
class ChargeTabClickListener implements View.OnClickListener {
    final Act_Charg activity;

    ChargeTabClickListener(Act_Charg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selected_tab = 0;
        activity.showFragment(R.id.ln_tab_charge, "");
    }
}
