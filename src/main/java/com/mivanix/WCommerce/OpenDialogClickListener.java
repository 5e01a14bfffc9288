/*
 * Adds the product screen's current product to the basket on each click. A new BasketManager is
 * created every time, and its count callback refreshes the cart badge.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.valreria.setting.coustom.BasketManager;

class OpenDialogClickListener implements View.OnClickListener {
    final Act_Pview activity;

    OpenDialogClickListener(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onClick(View v) {
        BasketManager bm = new BasketManager(activity, activity.product,
                new BadgeCountListener(this));
        bm.addToCart();
    }
}
