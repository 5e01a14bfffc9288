/*
 * Click handler that makes the category screen respond as if the system back key was pressed.
 */
package com.mivanix.WCommerce;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Act_Pcat activity;

    BackClickListener(Act_Pcat Activity_pcat) {
        this.activity = Activity_pcat;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
