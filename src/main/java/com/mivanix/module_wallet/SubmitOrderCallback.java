/*
 * Handles the order-creation response for ChargeFragment. Only the dialog variants do real work:
 * onResultDialog dismisses the dialog, parses the JSON and branches on its integer "error" field,
 * while onResult does nothing. Both error callbacks show the offline alert, and only onErrorDialog
 * also dismisses the dialog.
 */
package com.mivanix.module_wallet;

import android.util.Log;
import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model2.Order;

import org.json.JSONObject;

class SubmitOrderCallback implements PostRequestTask.PostResponseListener {
    final ChargeFragment fragment;

    SubmitOrderCallback(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result, int calledCode) {
        
    }

    @Override
    public void onError(Exception e, int calledCode) {
        AlertHelper.alert_error(fragment.getContext(), fragment.getResources().getString(R.string.offline_mode), AlertHelper.DEFAULT_STYLE);
        AlertHelper.current.show();
        e.printStackTrace();
    }

    @Override
    public void onResultDialog(String result, int calledCode, LoadingDialog dialog) {
        dialog.dismiss();
        Log.i("Place", "result:" + result);

        JSONObject jo;
        try {
            jo = new JSONObject(result);
            // An "error" value of 1 is the branch that handles a created order. It builds an Order
            // from "orders", opens its payment URL, clears the amount, hides the payment-method
            // section and shows the alarm_async_Act_SubMitOrder_valid message.
            if (jo.getInt("error") == 1) {
                Order order = Order.fromJson(jo.getString("orders"));
                fragment.openPaymentUrl(order);
                fragment.priceInput.setText("");
                fragment.paymentsWayLayout.setVisibility(View.GONE);
                AlertHelper.alert_error(fragment.getContext(), fragment.getResources().getString(R.string.alarm_async_Act_SubMitOrder_valid), AlertHelper.DEFAULT_STYLE);
                AlertHelper.current.show();
            }
            else if(jo.getInt("error") == -2){
                AlertHelper.alert_error(fragment.getContext(), fragment.getResources().getString(R.string.alarm_async_Act_SubMitOrder_ivalid), AlertHelper.DEFAULT_STYLE);
                AlertHelper.current.show();
            }
            else {
                AlertHelper.alert_error(fragment.getContext(), fragment.getResources().getString(R.string.server_error), AlertHelper.DEFAULT_STYLE);
                AlertHelper.current.show();
            }
        } catch (Exception e) {
            AlertHelper.alert_error(fragment.getContext(), fragment.getResources().getString(R.string.server_error), AlertHelper.DEFAULT_STYLE);
            AlertHelper.current.show();
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorDialog(Exception e, int calledCode, LoadingDialog dialog) {
        Log.i("Place", "Error<>" + e.toString());
        dialog.dismiss();
        AlertHelper.alert_error(fragment.getContext(), fragment.getResources().getString(R.string.offline_mode), AlertHelper.DEFAULT_STYLE);
        AlertHelper.current.show();
        e.printStackTrace();
    }
}
