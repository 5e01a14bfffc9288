/*
 * Mirrors the rules checkbox into the fragment's rulesChecked flag, which the submit handler reads
 * when rules are enabled.
 */
package com.valreria.module_submitorder;

import android.widget.CompoundButton;

class RegulationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderSubmitFragment fragment;

    RegulationCheckListener(OrderSubmitFragment orderSubmitFragment) {
        this.fragment = orderSubmitFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.rulesChecked = isChecked;
    }
}
