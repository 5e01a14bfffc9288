/*
 * Bridges OptionAdapter's change callback to the filter activity. Every tick or untick redraws the
 * whole feature list.
 */
package com.valreria.filter.Act;

import com.valreria.filter.adapter.OptionAdapter;

/**
 * A checked or unchecked option changes its feature's count badge in the left list.
 */
class OptionChangeHandler implements OptionAdapter.OptionChangeListener {
    final Act_Filter activity;

    OptionChangeHandler(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionChanged() {
        activity.featureAdapter.notifyDataSetChanged();
    }
}
