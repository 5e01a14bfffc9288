/*
 * Forwards the click to the list activity's openFilter. Which filter screen appears is decided
 * there.
 */
package com.mivanix.WCommerce;

import android.view.View;

class PlistFilterClickListener implements View.OnClickListener {
    final Act_Plist activity;

    PlistFilterClickListener(Act_Plist activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFilter();
    }
}
