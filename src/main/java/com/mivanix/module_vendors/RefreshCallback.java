/*
 * Called by the city filter dialog once a city is picked; it reaches through the filter listener
 * to redraw the vendor list.
 */
package com.mivanix.module_vendors;

import app.cityfilter.CityFilterDialog;

class RefreshCallback implements CityFilterDialog.OnCitySelectedListener {
    final FilterClickListener owner;

    RefreshCallback(FilterClickListener listener) {
        owner = listener;
    }

    @Override
    public void onCitySelected() {
        owner.owner.showVendors();
    }
}
