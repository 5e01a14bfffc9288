/*
 * Click handler that holds the main screen and, on each tap, builds a new Navigator around it to
 * open the basket.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.Navigator;

/**
 * Opens the basket.
 */
class BuyClickListener implements View.OnClickListener{
    final Act_Main activity;
    BuyClickListener (Act_Main activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        new Navigator(activity).openBasket();
    }
}
