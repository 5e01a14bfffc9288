/*
 * Copies a toggle's checked state into the order detail activity's isLoaded field on every change.
 * Nothing else happens here, so any effect depends on the code that reads that field.
 */
package com.mivanix.WCommerce;

import android.widget.CompoundButton;

class OrderDetailCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Act_Orderdetail orderDetailActivity;

    OrderDetailCheckedListener(Act_Orderdetail orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        orderDetailActivity.isLoaded = isChecked;
    }
}
