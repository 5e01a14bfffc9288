/*
 * Opens the city filter dialog listing each distinct city among all loaded vendors; a city choice
 * refreshes the list through the refresh callback.
 */
package com.mivanix.module_vendors;

import android.view.View;

import app.cityfilter.CityFilterDialog;

class FilterClickListener implements View.OnClickListener {
    final Act_ListVendor owner;

    FilterClickListener(Act_ListVendor activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        new CityFilterDialog(owner, Vendor.getCities(owner.allVendors), new RefreshCallback(this)).show();
    }
}
