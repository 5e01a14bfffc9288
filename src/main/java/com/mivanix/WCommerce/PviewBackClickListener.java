/*
 * Passes a click straight to the product view activity's onBackPressed, so it behaves the same as
 * the system back action.
 */
package com.mivanix.WCommerce;

import android.view.View;

class PviewBackClickListener implements View.OnClickListener {
    final Act_Pview pviewActivity;

    PviewBackClickListener(Act_Pview pviewActivity) {
        this.pviewActivity = pviewActivity;
    }

    @Override
    public void onClick(View view) {
        pviewActivity.onBackPressed();
    }
}
