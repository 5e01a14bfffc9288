/*
 * Holds the basket screen and passes a tap on its bar's back button to onBackPressed, so any back
 * handling the basket defines also runs.
 */
package com.mivanix.WCommerce;

import android.view.View;

/**
 * Back button of the basket bar: goes back the way the back key does.
 */
class BasketBackClickListener implements View.OnClickListener {
    final Act_Basket basket;

    BasketBackClickListener(Act_Basket act_Basket) {
        basket = act_Basket;
    }

    @Override
    public void onClick(View v) {
        basket.onBackPressed();
    }
}
