/*
 * Tap handler for the category grid that works like the list listener. It queries the local
 * database for rows whose parent is the tapped category. When there are such rows, it shows those
 * children in place and increments depth; when there are none, it opens the product list by slug.
 */
package com.mivanix.WCommerce;

import android.view.View;

import java.util.List;

import app.navigation.Navigator;
import app.network.IdListRequest;
import app.ui.touch.RecyclerItemClickListener;
import com.valreria.setting.model2.CartItem;
import com.valreria.setting.model2.ProductDatabase;

class CategoryGridClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final Act_Pcat activity;

    CategoryGridClickListener(Act_Pcat pcat) {
        this.activity = pcat;
    }

    @Override
    public void onCategoryClick(View v, int pos) {

        activity.parentId = activity.categories.get(pos).getId();
        ProductDatabase productDatabase = new ProductDatabase(activity.context);
        productDatabase.open();
        List<CartItem> subcategories = productDatabase.query("parent = " + activity.categories.get(pos).getId());
        productDatabase.close();
        if (subcategories.size() != 0) {
            activity.titleText.setText(activity.categories.get(pos).getTitle());
            // removeAll on the list itself empties it, and the same instance is then refilled so
            // the bound adapter sees the new rows.
            activity.categories.removeAll(activity.categories);
            activity.categories.addAll(subcategories);
            // The category_them setting, which defaults to "1", decides which adapter is live: "1"
            // refreshes the grid adapter, and any other value refreshes the list adapter.
            if (activity.jsonSettings.getStringSetting("category_them", "1").equals("1")) {
                activity.gridAdapter.notifyDataSetChanged();
            } else {
                activity.listAdapter.notifyDataSetChanged();
            }
            activity.depth++;
            activity.loadProductSections();
        } else {
            activity.parentId = activity.categories.get(pos).getCount();

            IdListRequest listRequest = new IdListRequest();
            listRequest.categoryIds = activity.categories.get(pos).getSlug();
            new Navigator(activity)
                    .openProductData(listRequest);

        }
    }
}
