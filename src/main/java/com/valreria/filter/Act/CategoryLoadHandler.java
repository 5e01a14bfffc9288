/*
 * Callback of the category feature request on the filter screen. On success it replaces the
 * feature list and applies the earlier choice before the lists are bound. On failure it only stops
 * the progress views and alerts.
 */
package com.valreria.filter.Act;

import com.valreria.filter.R;
import com.valreria.filter.model.FilterFeature;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.AlertHelper;

/**
 * Fills the screen with the category's features, marks the options chosen before, and stops the
 * spinner.
 */
class CategoryLoadHandler implements GetRequestTask.GetResponseListener {
    final Act_Filter activity;

    CategoryLoadHandler(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, int requestCode) {
        activity.progressView.stop();
        // Emptying the list first keeps a repeated load from appending duplicates.
        // FilterFeature.parseList returns an empty list for unreadable text, so a bad reply leaves
        // no features.
        activity.features.clear();
        activity.features.addAll(FilterFeature.parseList(result));
        // applySelection runs before bindAdapters, so the options chosen earlier are already in
        // the features when the lists are drawn.
        activity.applySelection();
        activity.bindAdapters();
    }

    @Override
    public void onError(Exception ex, int requestCode) {
        // On error the features already loaded stay as they were.
        activity.progressView.stop();
        AlertHelper.show(activity, activity.getResources().getString(R.string.ErrorConnection), AlertHelper.alertStyle);
        AlertHelper.ProgressHelper.hide();
    }
}
