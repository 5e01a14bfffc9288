/*
 * Each click builds a new Navigator on the main activity and calls openSearch. No state is kept
 * between clicks.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.Navigator;

/**
 * Opens search.
 */
class SearchClickListener implements View.OnClickListener{
    final Act_Main activity;
    SearchClickListener (Act_Main activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        new Navigator(activity).openSearch();
    }
}
