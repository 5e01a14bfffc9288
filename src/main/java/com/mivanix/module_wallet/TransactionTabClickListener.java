/*
 * Click handler for the transactions tab: it marks tab 1 as the activity's selected tab, then asks
 * the activity to show the transaction fragment with an empty argument.
 */
package com.mivanix.module_wallet;

import android.view.View;

import com.mivanix.aftab8.R;

/**
 * Shows the transactions tab.
 */
class TransactionTabClickListener implements View.OnClickListener {
    final Act_Charg activity;

    TransactionTabClickListener(Act_Charg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selected_tab = 1;
        activity.showFragment(R.id.ln_tab_transaction, "");
    }
}
