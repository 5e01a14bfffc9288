/*
 * Receives variation-selection events from BasketManager. It stores the chosen variation on the
 * manager for the add button, updates the price view, and redraws every option list on refresh.
 */
package com.valreria.setting.coustom;

import com.valreria.setting.R;
import com.valreria.setting.model2.ProductVariation;
import com.valreria.setting.variation.VariationAdapter;

/**
 * Keeps the sheet in step with the chosen variation: its price shows on the add button, and no
 * variation (options not all chosen, or a combination the shop doesn't sell) shows a notice.
 */
class BasketCallbacks implements BasketManager.BasketCallback {
    final BasketManager manager;

    BasketCallbacks(BasketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVariationSelected(ProductVariation selected) {
        // The variation is stored even when it is null, so AddToCartClick refuses to add anything
        // until a full, sold combination is chosen.
        manager.selectedVariation = selected;
        if (selected == null) {
            manager.priceView.setText(manager.activity.getResources().getString(R.string.product_variation_unavailable));
        } else {
            manager.priceView.setText(selected.getPrice());
        }
    }

    @Override
    public void onRefresh() {
        for (VariationAdapter adapter : manager.adapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
