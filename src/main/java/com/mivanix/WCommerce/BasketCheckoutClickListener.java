/*
 * Handles the basket's checkout button. It first enforces login when the shop requires it, then
 * refuses an empty basket, and only otherwise hands off to the basket's order submission.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.model.ShopSettings;

class BasketCheckoutClickListener implements View.OnClickListener {
    final Act_Basket basket;

    BasketCheckoutClickListener(Act_Basket act_Basket) {
        basket = act_Basket;
    }

    @Override
    public void onClick(View v) {

        // Login is demanded only when BUY_WITH_LOGIN is on and the stored pref_islogin2 flag is
        // false. BUY_WITH_LOGIN falls back to ShopSettings.debugEnabled when unset.
        if (basket.jsonSetting.getBooleanSetting("BUY_WITH_LOGIN", ShopSettings.debugEnabled)
                && !basket.settings.getBooleanSetting("pref_islogin2", false)
        ) {
            // The login screen's result comes back to the basket under request code 3.
            basket.startActivityForResult(new Intent(basket.activity,
                    Act_LoginCustomer.class), 3);
            return;
        }
        if (basket.basketItems.size() == 0) {
            AlertHelper.makeText(basket.activity,
                    basket.activity.getResources().getString(
                            R.string.basket_no_select_product),
                    AlertHelper.DURATION_SHORT);
            AlertHelper.Message.show();
        } else
            basket.submitOrder();
    }
}
