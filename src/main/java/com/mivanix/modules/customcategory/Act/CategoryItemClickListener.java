/*
 * Handles a tap on a category row in Act_CustomCat. The tapped id becomes the current level and
 * its children are read from the local category database. If there are children, the list is
 * refilled with them; a category without children is instead opened by a Navigator using its slug.
 */
package com.mivanix.modules.customcategory.Act;

import android.view.View;

import app.category.cache.CategoryDatabase;
import app.category.model.Category;
import app.navigation.Navigator;
import app.network.IdListRequest;

import com.valreria.setting.touch.SingleItemTouchListener;

import java.util.List;

class CategoryItemClickListener implements SingleItemTouchListener.SimpleItemClickListener {

    final Act_CustomCat activity;

    CategoryItemClickListener(Act_CustomCat act_customCat) {
        activity = act_customCat;
    }

    @Override
    public void onItemClick(View v, int position) {
        // This is set before the children check, so it changes for leaf taps as well.
        activity.selectedCategoryId = activity.categories.get(position).getId();

        CategoryDatabase database = new CategoryDatabase(activity.getBaseContext());
        database.open();
        List<Category> children = database.queryCategories("parent = " + activity.categories.get(position).getId());
        database.close();

        // The categories list is refilled in place, so the adapter keeps working over the same
        // list. A category_them value of "1" means the grid adapter is the one in use.
        if (children.size() != 0) {
            activity.titleText.setText(activity.categories.get(position).getName());

            activity.categories.removeAll(activity.categories);
            activity.categories.addAll(children);
            if (activity.jsonSetting.getStringSetting("category_them", "1").equals("1")) {
                activity.gridAdapter.notifyDataSetChanged();
            } else {
                activity.listAdapter.notifyDataSetChanged();
            }

        } else {
            // Leaf category: open its content instead of descending
            IdListRequest request = new IdListRequest();
            request.categoryIds = activity.categories.get(position).getSlug();

            new Navigator(activity).open(request);
        }
    }
}
