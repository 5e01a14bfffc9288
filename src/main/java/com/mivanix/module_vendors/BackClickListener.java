/*
 * Click handler that forwards a tap on the vendor list screen to that activity's back-press
 * handling.
 */
package com.mivanix.module_vendors;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Act_ListVendor owner;

    BackClickListener(Act_ListVendor activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.onBackPressed();
    }
}
