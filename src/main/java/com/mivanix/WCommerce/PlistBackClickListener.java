/*
 * Closes the product list screen with finish, returning to the screen below it.
 */
package com.mivanix.WCommerce;

import android.view.View;

class PlistBackClickListener implements View.OnClickListener {
    final Act_Plist activity;

    PlistBackClickListener(Act_Plist activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
