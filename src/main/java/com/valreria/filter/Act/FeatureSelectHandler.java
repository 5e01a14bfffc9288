/*
 * Opens a feature in the right list. It records the position on the delete label and builds a
 * fresh option adapter from the feature's raw options text.
 */
package com.valreria.filter.Act;

import com.valreria.filter.R;
import com.valreria.filter.adapter.FeatureAdapter;
import com.valreria.filter.adapter.OptionAdapter;
import com.valreria.filter.model.FilterFeature;
import com.valreria.filter.model.FilterOption;

/**
 * Shows the options of the tapped feature in the right list; the delete label then clears that
 * feature.
 */
class FeatureSelectHandler implements FeatureAdapter.FeatureSelectListener {
    final Act_Filter activity;

    FeatureSelectHandler(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onFeatureSelected(int position) {
        FilterFeature feature = activity.features.get(position);
        // DeleteClickHandler reads this tag, so the delete label always clears the feature opened
        // last.
        activity.deleteText.setTag(position);
        // A new adapter is built on every tap. The feature is passed in so ticks land in its
        // selectedOptions, and OptionChangeHandler redraws the left list.
        activity.optionAdapter = new OptionAdapter(activity, R.layout.cell_option, FilterOption.parseList(feature.getOptionsData()), feature, new OptionChangeHandler(activity));
        activity.optionList.setAdapter(activity.optionAdapter);
    }
}
