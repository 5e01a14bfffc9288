/*
 * Opens a JsonListDialog over the order detail screen that lists the current order's downloadable
 * items. The order field must already be loaded when the view is clicked, since its items are read
 * at that moment.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.custom.JsonListDialog;

class OrderDetailDialogClickListener implements View.OnClickListener {
    final Act_Orderdetail orderDetailActivity;

    OrderDetailDialogClickListener(Act_Orderdetail orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public void onClick(View view) {
        JsonListDialog dialog = new JsonListDialog(orderDetailActivity, orderDetailActivity.order.getDownloadableItems());
        dialog.show();

    }
}
