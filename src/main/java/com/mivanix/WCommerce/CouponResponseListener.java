/*
 * Applies the server's reply to a coupon request on the basket screen. A successful reply with no
 * error stores the coupon data as JSON under pref_jsoncoupon. An error in the data, an
 * unsuccessful reply or unparsable JSON clears the stored coupon, zeroes the coupon amount and
 * shows a message. In every dialog-result case the basket then restores the coupon and redraws the
 * subtotal and total.
 */
package com.mivanix.WCommerce;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;

import org.json.JSONException;
import org.json.JSONObject;

class CouponResponseListener implements PostRequestTask.PostResponseListener {
    final Act_Basket basket;

    CouponResponseListener(Act_Basket act_Basket) {
        basket = act_Basket;
    }

    @Override
    public void onResultDialog(String result, int statusCode,
                               LoadingDialog dialog) {
        dialog.dismiss();

        try {
            JSONObject details = new JSONObject(result);
            if (details.getBoolean("success")) {

                details = details.getJSONObject("data");

                // Only a null or absent error field counts as an accepted coupon; couponAmount is
                // not set on this branch.
                if (details.isNull("error")) {
                    basket.settings.setStringSetting("pref_jsoncoupon",
                            details.toString());
                } else {
                    basket.couponAmount = 0.0;
                    basket.settings.setStringSetting("pref_jsoncoupon", "");
                    AlertHelper.makeText(basket.activity, details.getString("error"),
                            AlertHelper.DURATION_SHORT);
                    AlertHelper.Message.show();
                }

            } else {

                basket.settings.setStringSetting("pref_jsoncoupon", "");
                basket.couponAmount = 0.0;


                // An unsuccessful reply is still expected to carry data.error. If it does not,
                // getJSONObject or getString throws and the JSONException branch below takes over.
                details = details.getJSONObject("data");
                AlertHelper.makeText(basket.activity, details.getString("error"),
                        AlertHelper.DURATION_SHORT);
                AlertHelper.Message.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AlertHelper.makeText(basket.activity,
                    basket.activity.getResources().getString(R.string.server_error),
                    AlertHelper.DURATION_SHORT);
            AlertHelper.Message.show();
            basket.settings.setStringSetting("pref_jsoncoupon", "");
            basket.couponAmount = 0.0;
        }

        // restoreCoupon runs after pref_jsoncoupon is written and before couponAmount is read
        // below, so the coupon state it leaves is what the totals use.
        basket.restoreCoupon();
        // The subtotal is rebuilt from the items as price × quantity. Example: 2 × 30000 plus 1 ×
        // 15000 gives 75000, and with a 10000 coupon the total shows 65000.
        Double totalPrice = 0d;
        for (BuyItem orderItem : basket.basketItems) {
            totalPrice = totalPrice
                    + (orderItem.getPrice() * orderItem.getQuantity());

        }

        basket.discount = basket.couponAmount;
        basket.priceValue.setText(Product.formatPrice(totalPrice,
                basket.activity));
        basket.totalValue.setText(Product.formatPrice(totalPrice
                - basket.couponAmount, basket.activity));
    }

    @Override
    public void onErrorDialog(Exception e, int statusCode,
                              LoadingDialog dialog) {
        dialog.dismiss();

    }

    @Override
    public void onResult(String result, int statusCode) {

    }

    @Override
    public void onError(Exception e, int statusCode) {

    }
}
