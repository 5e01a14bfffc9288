/*
 * Handles taps in a BasketManager's option grids, using the manager's variation list, match check
 * and callback as shared state. Every tap ends in one callback call, even when nothing matches
 * yet.
 */
package com.valreria.setting.coustom;

import android.view.View;

import com.valreria.setting.model2.ProductVariation;
import com.valreria.setting.touch.ListItemTouchListener;
import com.valreria.setting.variation.VariationAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tap on an option of the variation sheet marks it in its grid, then looks for the variation
 * whose attributes all match the marked options and hands it (or null while none matches) to the
 * manager's callback.
 */
class VariationSelectListener implements ListItemTouchListener.ItemClickWithOptionsListener {
    final BasketManager manager;

    VariationSelectListener(BasketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(View childView, int position) {
    }

    @Override
    public void onItemClickWithOptions(View childView, int position, List<String> options, VariationAdapter optadp) {
        try {
            // Each option is a JSON string with a slug; if it fails to parse, the previous
            // selection stays, but the grid still redraws and the search still runs.
            optadp.selectedSlug = new JSONObject(options.get(position)).getString("slug");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        optadp.notifyDataSetChanged();

        ProductVariation found = null;
        for (ProductVariation variation : manager.variations) {
            if (manager.optionsAvailable(variation.getAttributes())) {
                found = variation;
                break;
            }
        }
        manager.callback.onVariationSelected(found);
    }
}
