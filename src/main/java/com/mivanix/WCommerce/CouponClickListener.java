/*
 * One click handler both removes and applies a coupon. It chooses by whether a coupon is stored in
 * preferences under pref_jsoncoupon.
 */
package com.mivanix.WCommerce;

import android.view.View;

/**
 * Coupon button of the basket: with a saved coupon it removes it and restores the totals,
 * otherwise it sends the typed code to the server.
 */
class CouponClickListener implements View.OnClickListener {
    final Act_Basket basket;

    CouponClickListener(Act_Basket act_Basket) {
        basket = act_Basket;
    }

    @Override
    public void onClick(View v) {
        // A stored value of only spaces counts as no coupon.
        if (!basket.settings.getString3("pref_jsoncoupon", "").trim().equals("")) {
            basket.settings.putString2("pref_jsoncoupon", "");
            // The amount is set to zero before restoreCoupon and refreshTotals run, so those steps
            // see no discount.
            basket.couponAmount = 0.0;
            basket.restoreCoupon();
            basket.refreshTotals();
        } else {
            basket.applyCoupon(basket.couponInput.getText().toString().trim());
        }
    }
}
