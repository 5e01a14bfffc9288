/*
 * Forwards the click to the list activity's showSortDialog. Nothing else happens here.
 */
package com.mivanix.WCommerce;

import android.view.View;

class PlistSortClickListener implements View.OnClickListener {
    final Act_Plist activity;

    PlistSortClickListener(Act_Plist activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSortDialog();
    }
}
