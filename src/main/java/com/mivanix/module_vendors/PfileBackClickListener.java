/*
 * Click handler that sends a tap on the vendor profile screen to that activity's back-press
 * handling.
 */
package com.mivanix.module_vendors;

import android.view.View;

class PfileBackClickListener implements View.OnClickListener {
    final Act_PfileVendor owner;

    PfileBackClickListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.onBackPressed();
    }
}
