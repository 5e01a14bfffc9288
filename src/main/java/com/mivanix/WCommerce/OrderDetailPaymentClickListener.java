/*
 * Opens the payment page for the order shown on the order detail screen. The payment URL is built
 * from the order id, order key and API version. It then opens either in the in-app web view or in
 * an external app, depending on the DEFAULT_BROWSER_IN style setting. When payment rules are
 * enabled, the page opens only once isLoaded is true; until then a regulation reminder toast is
 * shown.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;

class OrderDetailPaymentClickListener implements View.OnClickListener {
    final Act_Orderdetail activity;

    OrderDetailPaymentClickListener(Act_Orderdetail act_Orderdetail) {
        activity = act_Orderdetail;
    }

    @Override
    public void onClick(View v) {

        if (activity.paymentRulesEnabled) {
            if (!activity.isLoaded) {
                Toast.makeText(activity.context,
                        activity.getResources().getString(R.string.alarm_register_customer_regulation),
                        Toast.LENGTH_SHORT).show();
            } else {
                String payUrl = ApiUrls.orderPayUrl(
                        activity.context,
                        String.valueOf(activity.order.getId()),
                        activity.order.getOrderKey(),
                        ApiUrls.version);

                // Only the exact value YES, which is also the default, keeps the page inside
                // Act_Webview. Any other value hands the URL to whichever app handles ACTION_VIEW.
                if (activity.style.getStringSetting("DEFAULT_BROWSER_IN", "YES")
                        .equals("YES")) {
                    activity.startActivity(
                            new Intent(activity.context, Act_Webview.class)
                                    .putExtra(Act_Webview.EXTRA_URL, payUrl));
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(payUrl));
                    activity.startActivity(i);
                }
            }

        } else {

            // Without payment rules, the URL opens straight away and follows the same browser
            // choice as above.
            String payUrl = ApiUrls.orderPayUrl(
                    activity.context,
                    String.valueOf(activity.order.getId()),
                    activity.order.getOrderKey(),
                    ApiUrls.version);

            if (activity.style.getStringSetting("DEFAULT_BROWSER_IN", "YES")
                    .equals("YES")) {
                activity.startActivity(
                        new Intent(activity.context, Act_Webview.class)
                                .putExtra(Act_Webview.EXTRA_URL, payUrl));
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(payUrl));
                activity.startActivity(i);
            }
        }

    }
}
