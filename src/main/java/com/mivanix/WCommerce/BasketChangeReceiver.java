/*
 * Broadcast receiver tied to the main screen. For every broadcast it is registered for, it calls
 * updateBuyBadge and ignores the intent's contents.
 */
package com.mivanix.WCommerce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the basket badge of the main screen whenever a "basket-was-changed" broadcast arrives.
 */
class BasketChangeReceiver extends BroadcastReceiver {
    final Act_Main activity;

    BasketChangeReceiver(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateBuyBadge();
    }
}
