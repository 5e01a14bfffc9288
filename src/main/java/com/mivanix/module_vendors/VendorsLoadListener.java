/*
 * Stores every vendor parsed from the response as the list screen's full set, then asks the screen
 * to show them.
 */
package com.mivanix.module_vendors;

import app.network.HttpTask;

class VendorsLoadListener implements HttpTask.ResponseListener {
    final Act_ListVendor owner;

    VendorsLoadListener(Act_ListVendor activity) {
        owner = activity;
    }

    @Override
    public void onResult(String s) {
        owner.allVendors = Vendor.parseVendors(s);
        owner.showVendors();
    }

    @Override
    public void onError(Exception e) {
    }
}
