/*
 * Closes the order detail screen when clicked, by finishing the activity passed to the
 * constructor; no state is saved first.
 */
package com.mivanix.WCommerce;

import android.view.View;

class OrderDetailCloseListener implements View.OnClickListener {
    final Act_Orderdetail orderDetailActivity;

    OrderDetailCloseListener(Act_Orderdetail orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        this.orderDetailActivity.finish();
    }
}
