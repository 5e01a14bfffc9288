/*
 * Another vendor profile click handler with an empty body, so taps on its view do nothing.
 */
package com.mivanix.module_vendors;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final Act_PfileVendor owner;

    EmptyClickListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
