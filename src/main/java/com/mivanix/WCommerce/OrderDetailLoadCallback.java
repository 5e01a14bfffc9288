/*
 * Handles the reply to the order detail request. The reply's out object carries an error field. A
 * value of 1 parses its orders object into the activity's order, binds it to the views and hides
 * the progress layout. A value of -2 shows the server's own msg text and leaves the screen. Parse
 * failures show the server error and also leave, while connection errors show the offline message
 * and stay on the screen.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model2.Order;

import org.json.JSONObject;

class OrderDetailLoadCallback implements PostRequestTask.PostResponseListener {
    final Act_Orderdetail orderDetailActivity;

    OrderDetailLoadCallback(Act_Orderdetail orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    /**
     * The two dialog callbacks only dismiss the loading dialog; all reply handling happens in
     * onResult.
     */
    @Override
    public void onResultDialog(String result, int mode, LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
    }

    @Override
    public void onErrorDialog(Exception ex, int mode, LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
    }

    @Override
    public void onResult(String result, int mode) {
        try {
            JSONObject json = new JSONObject(result).getJSONObject("out");
            // An error value other than 1 or -2 matches neither branch, so the progress layout
            // stays visible and no message appears.
            if (json.getInt("error") == 1) {
                this.orderDetailActivity.order = Order.fromJson(json.getJSONObject("orders").toString());
                this.orderDetailActivity.bindOrderData();
                this.orderDetailActivity.progressLayout.setVisibility(View.GONE);
            } else if (json.getInt("error") == -2) {
                AlertHelper.show(this.orderDetailActivity.context, json.getString("msg"), AlertHelper.alertStyle);
                AlertHelper.ProgressHelper.hide();
                this.orderDetailActivity.onBackPressed();
            }
        } catch (Exception e) {
            AlertHelper.show(this.orderDetailActivity.context, this.orderDetailActivity.context.getResources().getString(R.string.server_error), AlertHelper.alertStyle);
            AlertHelper.ProgressHelper.hide();
            e.printStackTrace();
            this.orderDetailActivity.onBackPressed();
        }
    }

    @Override
    public void onError(Exception ex, int mode) {
        AlertHelper.show(this.orderDetailActivity.context, this.orderDetailActivity.context.getResources().getString(R.string.offline_mode), AlertHelper.alertStyle);
        AlertHelper.ProgressHelper.hide();
    }
}
