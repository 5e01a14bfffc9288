/*
 * Click handler attached to the vendor profile screen whose click performs no action.
 */
package com.mivanix.module_vendors;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Act_PfileVendor owner;

    DismissClickListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
