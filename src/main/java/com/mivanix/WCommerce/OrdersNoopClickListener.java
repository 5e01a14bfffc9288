/*
 * Click listener for the orders screen that does nothing when clicked; it only holds a reference
 * to the activity.
 */
package com.mivanix.WCommerce;

import android.view.View;

class OrdersNoopClickListener implements View.OnClickListener {
    final Act_Orders ordersActivity;

    OrdersNoopClickListener(Act_Orders ordersActivity) {
        this.ordersActivity = ordersActivity;
    }

    @Override
    public void onClick(View view) {

    }
}
