/*
 * Opens order details for the tapped row of the orders list, passing the order key as the order id
 * extra.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final Act_Orders activity;

    OrderItemClickListener(Act_Orders activity) {
        this.activity = activity;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity.context, Act_Orderdetail.class);
        // The wc_order_ prefix is stripped, so a key such as wc_order_abc123 is sent as abc123.
        intent.putExtra(Act_Orderdetail.EXTRA_ORDER_ID, activity.orders.get(i).orderKey.replace("wc_order_", ""));
        activity.startActivity(intent);
    }
}
