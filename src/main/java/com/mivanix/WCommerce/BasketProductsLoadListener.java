/*
 * Receives the products loaded for the basket, stores them in a fresh list on the basket screen
 * and recomputes the benefit from that list.
 */
package com.mivanix.WCommerce;

import app.network.ItemLoader;
import com.valreria.setting.model2.Product;

import java.util.ArrayList;
import java.util.List;

class BasketProductsLoadListener implements ItemLoader.ItemsListener {
    final Act_Basket activity;

    BasketProductsLoadListener(Act_Basket act_Basket) {
        activity = act_Basket;
    }

    @Override
    public void onItemsLoaded(List<Product> products) {
        activity.products = new ArrayList<>();
        activity.products.addAll(products);
        activity.calculateBenefit(activity.products);
    }

    /**
     * A failed load leaves the basket's previous product list as it was.
     */
    @Override
    public void onError(Exception e) {

    }
}
