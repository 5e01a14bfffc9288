/*
 * Called back by GetRequestTask. onResult parses the body with the activity's parseCategories into
 * categoryItems, copies each item's title and slug into a new CartItem appended to categoryList,
 * then calls setupCategoryList. categoryList is never cleared here, so each response adds to what
 * is already there. onError does nothing, so the strip is not set up after a failed request.
 */
package com.mivanix.module_vendors;

import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.model2.CartItem;

/**
 * Turns the category response into title/slug items for the category strip of the profile.
 */
class CategoryLoadListener implements GetRequestTask.GetResponseListener {
    final Act_PfileVendor owner;

    CategoryLoadListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onResult(String result, int call) {

        // When parsing fails, categoryItems keeps its previous value, and the loop appends those
        // items again.
        try {
            owner.categoryItems = owner.parseCategories(owner.context, result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < owner.categoryItems.size(); i++) {
            CartItem category = new CartItem();
            category.setTitle(owner.categoryItems.get(i).getTitle());
            category.setSlug(owner.categoryItems.get(i).getSlug());

            owner.categoryList.add(category);
        }

        // Called even when nothing was added, so the strip is always set up.
        owner.setupCategoryList();
    }

    @Override
    public void onError(Exception e, int callback) {
    }
}
