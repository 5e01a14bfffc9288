/*
 * Opens the order's payment link in Act_Webview when clicked, passing the link as the EXTRA_URL
 * extra and starting it through the activity's context. An empty paymentLink makes the click do
 * nothing. paymentLink must not be null, since equals is called on it.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

class OrderDetailWebviewClickListener implements View.OnClickListener {
    final Act_Orderdetail orderDetailActivity;

    OrderDetailWebviewClickListener(Act_Orderdetail orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (!this.orderDetailActivity.paymentLink.equals("")) {
            Intent intent = new Intent(this.orderDetailActivity.context, Act_Webview.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Act_Webview.EXTRA_URL, this.orderDetailActivity.paymentLink);
            this.orderDetailActivity.context.startActivity(intent);

        }
    }
}
