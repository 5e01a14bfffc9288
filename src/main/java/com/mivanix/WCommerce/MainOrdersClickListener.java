package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.Navigator;

/**
 * Despite its name, opens search.
 */
class MainOrdersClickListener implements View.OnClickListener{
    final Act_Main activity;
    MainOrdersClickListener (Act_Main activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        new Navigator(activity).openSearch();
    }
}
