/*
 * Closes the order history screen when clicked, by finishing the activity given at construction.
 */
package com.mivanix.WCommerce;

import android.view.View;

class OrdersCloseClickListener implements View.OnClickListener {
    final Act_Orders ordersActivity;

    OrdersCloseClickListener(Act_Orders ordersActivity) {
        this.ordersActivity = ordersActivity;
    }

    @Override
    public void onClick(View view) {
        ordersActivity.finish();
    }
}
