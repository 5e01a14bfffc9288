/*
 * Handles taps in the category list. A tapped category either drills down in place, replacing the
 * shown list with its children from the local product database, or, when it has no children, opens
 * the product list for it through the navigator. It changes the activity's category list, parent
 * id, title and depth directly, so those fields are the state shared with the other category
 * listeners.
 */
package com.mivanix.WCommerce;

import java.util.List;

import com.valreria.setting.model2.CartItem;
import com.valreria.setting.model2.ProductDatabase;
import app.basket.CategoryAdapter2;
import app.navigation.Navigator;
import app.network.IdListRequest;

class CategoryClickListener2 implements CategoryAdapter2.CategoryActionListener {
    final Act_Pcat activity;

    CategoryClickListener2(Act_Pcat pcat) {
        this.activity = pcat;
    }

    @Override
    public void onItemClick(CartItem item) {

        // The request is keyed by the item's slug, not its id.
        IdListRequest listRequest = new IdListRequest();
        listRequest.categoryIds = item.getSlug();
        new Navigator(activity)
                .openProductData(listRequest);


    }

    @Override
    public void onPositionClick(int position) {

        // parentId is recorded before the query runs; the no-children branch below overwrites it.
        activity.parentId = activity.categories.get(position).getId();
        ProductDatabase productDatabase = new ProductDatabase(activity.context);
        productDatabase.open();
        List<CartItem> subcats=productDatabase.query("parent = " + activity.categories.get(position).getId());
        productDatabase.close();
        if (subcats.size() != 0) {
            activity.titleText.setText(activity.categories.get(position).getTitle());
            // Clearing and refilling the same list object keeps the adapter bound to it, so
            // notifyDataSetChanged shows the children.
            activity.categories.removeAll(activity.categories);
            activity.categories.addAll(subcats);

            activity.listAdapter.notifyDataSetChanged();
            activity.depth++;
            activity.loadProductSections();
        } else {
            activity.parentId = activity.categories.get(position).getCount();

            IdListRequest listRequest = new IdListRequest();
            listRequest.categoryIds = activity.categories.get(position).getSlug();
            new Navigator(activity)
                    .openProductData(listRequest);

        }

    }
}
