package com.mivanix.module_vendors;

import app.ui.dialog.CityFilterDialog;

/**
 * Redraws the vendor list after the city filter dialog saves its choice.
 */
class RefreshCallback implements CityFilterDialog.OnApplyListener {
    final FilterClickListener owner;

    RefreshCallback(FilterClickListener listener) {
        owner = listener;
    }

    @Override
    public void onApply() {
        owner.owner.showVendors();
    }
}
