/*
 * Finishes Act_Charg directly on click rather than going through onBackPressed.
 */
package com.mivanix.module_wallet;

import android.view.View;

/**
 * Closes the wallet screen.
 */
class BackClickListener implements View.OnClickListener {
    final Act_Charg activity;

    BackClickListener(Act_Charg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
