/*
 * Each tap builds its own BasketManager from dialog.activity, dialog.product and a ResultListener
 * tied to this listener, so repeated taps each call addToCart once more.
 */
package com.mivanix.custom;

import android.view.View;

import com.valreria.setting.coustom.BasketManager;

/**
 * Adds the dialog's product to the basket with a new BasketManager on each click. The dialog stays
 * open.
 */
class BottomBarClickListener implements View.OnClickListener {
     final QuickProductDialog dialog;
    BottomBarClickListener(QuickProductDialog dialog){
         this.dialog=dialog;
     }
    @Override
    public void onClick(View v) {
        BasketManager basketman = new BasketManager(dialog.activity, dialog.product,
                new ResultListener(this));
        basketman.addToCart();

    }
}
