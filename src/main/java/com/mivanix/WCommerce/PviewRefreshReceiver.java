/*
 * Refreshes the product screen's cart count whenever a broadcast reaches this receiver, ignoring
 * the intent's action and extras.
 */
package com.mivanix.WCommerce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PviewRefreshReceiver extends BroadcastReceiver {
    final Act_Pview activity;

    PviewRefreshReceiver(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateCartCount();
    }
}
