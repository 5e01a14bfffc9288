package com.mivanix.WCommerce;

import app.basket.BasketAdapter;

/**
 * Fires after basket contents change: totals and badge are refreshed first, then the benefit is
 * worked out again for the loaded products.
 */
class BasketRefreshCallback implements BasketAdapter.BasketChangeListener {
    final Act_Basket activity;

    BasketRefreshCallback(Act_Basket act_Basket) {
        activity = act_Basket;
    }

    @Override
    public void onBasketChanged() {
        activity.refreshTotals();
        activity.updateBadge();
        activity.calculateBenefit(activity.products);
    }
}
