/*
 * Opens the profile of a tapped vendor, indexing the screen's city-filtered vendor list by the
 * tapped position. The variant that receives items does nothing.
 */
package com.mivanix.module_vendors;

import android.view.View;

import app.navigation.Navigator;
import app.ui.touch.ListTouchListener;
import com.valreria.setting.model2.Product;

import java.util.List;

class VendorClickListener implements ListTouchListener.ListClickListener {
    final Act_ListVendor owner;

    VendorClickListener(Act_ListVendor activity) {
        owner = activity;
    }

    @Override
    public void onItemClickWithItems(View view, int position, List<Product> items) {
    }

    @Override
    public void onItemClick(View view, int position) {
        new Navigator(owner.context).openVendorProfile(owner.cityVendors.get(position));
    }
}
