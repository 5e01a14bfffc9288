/*
 * Copies the rules check box state into the register activity's isBusy field, which the submit
 * handler reads to block registration until the box is ticked.
 */
package com.mivanix.WCommerce;

import android.widget.CompoundButton;

class RegulationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Act_RegisterCustomer activity;

    RegulationCheckListener(Act_RegisterCustomer customer) {
        this.activity = customer;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.isBusy = isChecked;
    }
}
