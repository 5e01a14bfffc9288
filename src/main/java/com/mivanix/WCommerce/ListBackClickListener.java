/*
 * Click handler that sends a view tap on the product list screen to the activity's back handling.
 */
package com.mivanix.WCommerce;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
    final Act_Pcat_ListProduct activity;

    ListBackClickListener(Act_Pcat_ListProduct product) {
        this.activity = product;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
