/*
 * Opens the product listing for one category of the current vendor when a slider item is tapped.
 * The tapped position indexes the profile screen's category list, and that category's slug plus
 * the vendor's store id go into a request that the navigator opens.
 */
package com.mivanix.module_vendors;

import android.view.View;

import app.network.IdListRequest;
import app.navigation.Navigator;
import app.ui.touch.RecyclerItemClickListener;

class SliderItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final Act_PfileVendor owner;

    SliderItemClickListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        String catSlug = owner.categoryList.get(position).getSlug();
        // The store id is sent as text, for example 12 becomes "12".
        String storeIdText = String.valueOf(owner.vendor.getStoreId());

        IdListRequest request = new IdListRequest();
        request.vendorId = storeIdText;
        request.categoryIds = catSlug;
        Navigator navigator = new Navigator(owner);
        navigator.openProductData(request);
    }
}
