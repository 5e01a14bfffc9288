/*
 * Builds the filter result when the user confirms. It walks every feature, skips those with no
 * ticks, and writes slug and name pairs for each feature and its ticked options. It then returns
 * the JSON text with RESULT_OK and closes the screen.
 */
package com.valreria.filter.Act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valreria.filter.model.FilterFeature;
import com.valreria.filter.model.FilterOption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns the chosen options to the list screen under EXTRA_SELECTED, as
 * {"result":[{"slug","name","options":[{"slug","name"}]}],"exist":switch}; features with nothing
 * chosen are left out, and nothing chosen at all returns an empty text, which clears the filter.
 */
class FilterClickHandler implements View.OnClickListener {
    final Act_Filter activity;

    FilterClickHandler(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selected is assigned only after the whole array is built. A JSONException part way
        // through therefore also leaves it empty.
        String selected = "";
        try {
            JSONArray result = new JSONArray();
            for (FilterFeature feature : activity.features) {
                if (feature.selectedOptions.size() == 0) {
                    continue;
                }
                JSONArray options = new JSONArray();
                for (FilterOption option : feature.selectedOptions) {
                    options.put(new JSONObject().put("slug", option.getSlug()).put("name", option.getName()));
                }
                result.put(new JSONObject().put("slug", feature.getSlug()).put("name", feature.getName()).put("options", options));
            }
            // Take one feature with two ticked options and the switch on. This gives a result
            // array of one entry holding an options array of two, with exist set to true. Zero
            // ticked features skip this step.
            if (result.length() > 0) {
                selected = new JSONObject().put("result", result).put("exist", activity.filterSwitch.isChecked()).toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // RESULT_OK is set in every case, including the empty text, and finish follows so the
        // caller receives it at once.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(Act_Filter.EXTRA_SELECTED, selected));
        activity.finish();
    }
}
