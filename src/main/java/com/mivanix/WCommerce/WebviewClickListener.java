/*
 * Opens the rules page in the in-app web view screen when the register activity has a non-empty
 * rule link; an empty link makes the tap do nothing.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

class WebviewClickListener implements View.OnClickListener {
    final Act_RegisterCustomer activity;

    WebviewClickListener(Act_RegisterCustomer customer) {
        this.activity = customer;
    }

    @Override
    public void onClick(View view) {
        if (!activity.ruleLink.equals("")) {
            Intent intent = new Intent(activity.context, Act_Webview.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Act_Webview.EXTRA_URL, activity.ruleLink);
            activity.context.startActivity(intent);

        }
    }
}
