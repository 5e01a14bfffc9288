/*
 * Fills the order history list from the server reply. onResultDialog clears the activity's
 * showProgress flag, closes the loading dialog, then reads the out object. An error value of 1
 * parses its orders array, shows or hides the empty view, and installs a fresh OrderHistoryAdapter
 * on the list. The value -2 and any other value show alerts. The callbacks that receive no dialog
 * do nothing.
 */
package com.mivanix.WCommerce;

import android.util.Log;
import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;

import app.basket.OrderHistoryAdapter;

import org.json.JSONObject;

class OrdersLoadCallback implements PostRequestTask.PostResponseListener {
    final Act_Orders ordersActivity;

    OrdersLoadCallback(Act_Orders ordersActivity) {
        this.ordersActivity = ordersActivity;
    }

    @Override
    public void onResultDialog(String result, int mode, LoadingDialog dialog) {
        // showProgress is cleared before parsing, so it ends up false whatever the reply turns out
        // to be.
        ordersActivity.showProgress = false;

        dialog.dismiss();

        Log.i("Place", "result:" + result);
        try {
            JSONObject json = new JSONObject(result);
            JSONObject jsonData = json.getJSONObject("out");
            // Success and the -2 check are both read from the out object.
            if (jsonData.getInt("error") == 1) {
                ordersActivity.orders = ApiResponseParser.parseEntries(jsonData.getJSONArray("orders"));

                // With zero orders the empty view is shown, but an adapter is still built and set,
                // so any earlier rows are replaced by an empty list.
                if (ordersActivity.orders.size() == 0) {
                    ordersActivity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    ordersActivity.emptyView.setVisibility(View.GONE);
                }

                ordersActivity.adapter = new OrderHistoryAdapter(ordersActivity.context, R.layout.cell_history_order, ordersActivity.orders);

                ordersActivity.orderList.setAdapter(ordersActivity.adapter);
            } else if (jsonData.getInt("error") == -2) {
                AlertHelper.show(ordersActivity.context, ordersActivity.context.getResources().getString(R.string.alarm_async_Act_Order_ivalid), AlertHelper.alertStyle);

                AlertHelper.ProgressHelper.hide();
            } else {
                AlertHelper.show(ordersActivity.context, ordersActivity.context.getResources().getString(R.string.server_error), AlertHelper.alertStyle);

                AlertHelper.ProgressHelper.hide();
            }
        } catch (Exception ex) {
            // Parse errors land here and show the offline message, unlike the server error message
            // shown for unknown error values.
            AlertHelper.show(ordersActivity.context, ordersActivity.context.getResources().getString(R.string.offline_mode), AlertHelper.alertStyle);

            AlertHelper.ProgressHelper.hide();
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(Exception ex, int mode) {

    }

    @Override
    public void onResult(String result, int mode) {

    }

    @Override
    public void onErrorDialog(Exception ex, int mode, LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
    }
}
