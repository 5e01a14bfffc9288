package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.Navigator;

/**
 * Despite its name, opens the basket.
 */
class MainProfileClickListener implements View.OnClickListener{
    final Act_Main activity;
    MainProfileClickListener (Act_Main activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        new Navigator(activity).openBasket();
    }
}
