/*
 * Handles the server reply to an order submission from Act_Submitorder2. Network errors in either
 * error callback show the offline alert and hide the progress, and onResult without a dialog does
 * nothing. onResultDialog parses the reply as JSON and branches on its "error" field: 1 places the
 * order, -2 shows the invalid-order alert, and any other value or parse failure shows the
 * server-error alert.
 */
package com.mivanix.WCommerce;

import android.content.Intent;

import com.mivanix.Schema.LastOrderStorage;
import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.BasketManager;
import com.valreria.setting.dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

class SubmitOrderResponseListener implements PostRequestTask.PostResponseListener{
  final Act_Submitorder2 activity;
  SubmitOrderResponseListener (Act_Submitorder2 activity){
    this.activity = activity;
  }

  @Override
  public void onError(Exception e, int request_code) {
    AlertHelper.show(activity,activity.getResources().getString(R.string.offline_mode),AlertHelper.DEFAULT_TYPE);
    AlertHelper.ProgressHelper.hide();
    e.printStackTrace();
  }

  @Override
  public void onResult(String result, int request_code) {
  }

  @Override
  public void onErrorDialog(Exception e, int request_code, LoadingDialog prg) {
    prg.dismiss();
    AlertHelper.show(activity,activity.getResources().getString(R.string.offline_mode),AlertHelper.DEFAULT_TYPE);
    AlertHelper.ProgressHelper.hide();
    e.printStackTrace();
  }

  @Override
  public void onResultDialog(String result, int request_code, LoadingDialog prg) {
    // The dialog is dismissed before parsing, so it closes on every outcome below.
    prg.dismiss();
    try {

      JSONObject json = new JSONObject(result);
      int error = json.getInt("error");

      // The shipping data, cart JSON and coupon are reset and the basket cleared before order_key
      // is read. A success reply missing order_key therefore still leaves the cart empty, then
      // falls into the catch.
      if (error == 1) {
        //order placed: clear shipping, cart and coupon
        activity.settings.putString2("pref_shipingmeta", "");
        activity.settings.putString2("pref_jsonbuy", "[]");
        BasketManager.clearCart(activity.appContext);
        activity.settings.putString2("pref_jsoncoupon", "");

        // Strips the prefix to get the token, e.g. "wc_order_abc123" gives "abc123"; replace
        // removes every occurrence, not only a leading one.
        String ordertoken = json.getString("order_key").replace("wc_order_", "");
        //guest user: keep the order in local storage
        if(activity.userId.equals("-1")){
          // A userId of "-1" marks a guest here. The reply's "orders" object is appended to the
          // JSON array kept in pref_orderguest, and "[]" is passed as the default.
          JSONArray orders=new JSONArray(activity.settings.getString3("pref_orderguest","[]"));
          //add this order to storage
          orders.put(json.getJSONObject("orders"));
          //save storage
          activity.settings.putString2("pref_orderguest",orders.toString());
        }
        // The token is saved as the last order, then passed to Act_Orderdetail; this activity ends
        // with result code 1 after starting it.
        new LastOrderStorage(activity.appContext).setLastOrderToken(ordertoken);

        AlertHelper.show(activity,activity.getResources().getString(R.string.alarm_async_Act_SubMitOrder_valid),AlertHelper.DEFAULT_TYPE);
        AlertHelper.ProgressHelper.hide();

        Intent i = new Intent(activity, Act_Orderdetail.class);
        i.putExtra(Act_Orderdetail.EXTRA_ORDER_KEY, ordertoken);
        activity.startActivity(i);
        activity.setResult(1, activity.getIntent());
        activity.finish();
      } else if (error == -2) {
        AlertHelper.show(activity,activity.getResources().getString(R.string.alarm_async_Act_SubMitOrder_ivalid),AlertHelper.DEFAULT_TYPE);
        AlertHelper.ProgressHelper.hide();
      } else {
        AlertHelper.show(activity,activity.getResources().getString(R.string.server_error),AlertHelper.DEFAULT_TYPE);
        AlertHelper.ProgressHelper.hide();
      }
    } catch (Exception e) {
      AlertHelper.show(activity,activity.getResources().getString(R.string.server_error),AlertHelper.DEFAULT_TYPE);
      AlertHelper.ProgressHelper.hide();
      e.printStackTrace();
    }


  }
}
