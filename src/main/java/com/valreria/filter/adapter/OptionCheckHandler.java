/*
 * Check-box listener of the option list. It keeps the opened feature's selectedOptions in step
 * with the boxes and then tells the screen so the count badges refresh.
 */
package com.valreria.filter.adapter;

import android.widget.CompoundButton;

import com.valreria.filter.model.FilterOption;

/**
 * Adds the checked option to its feature's chosen options, or takes it out (by slug) when
 * unchecked; the check box's tag holds the option's position.
 */
class OptionCheckHandler implements CompoundButton.OnCheckedChangeListener {
    final OptionAdapter adapter;

    OptionCheckHandler(OptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        FilterOption option = adapter.options.get(position);
        if (isChecked) {
            // Checking an option that is already chosen adds nothing, so the list never holds it
            // twice.
            if (!adapter.isOptionChecked(position)) {
                adapter.selectedFeature.selectedOptions.add(option);
            }
        } else {
            // The loop runs backwards so removing index i does not shift entries still to be
            // visited. Every entry with the same slug goes, so copies at 1 and 3 are both removed.
            for (int i = adapter.selectedFeature.selectedOptions.size() - 1; i >= 0; i--) {
                if (adapter.selectedFeature.selectedOptions.get(i).getSlug().equals(option.getSlug())) {
                    adapter.selectedFeature.selectedOptions.remove(i);
                }
            }
        }
        // This is called on every change, including a check that added nothing.
        adapter.listener.onOptionChanged();
    }
}
