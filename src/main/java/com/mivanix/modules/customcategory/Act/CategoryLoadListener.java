/*
 * Receives the category request result for Act_CustomCat. It saves the parsed categories in
 * CategoryDatabase and builds the adapter over the top-level rows. On a network error it shows an
 * alert instead.
 */
package com.mivanix.modules.customcategory.Act;

import android.view.View;

import app.category.CategoryGridAdapter;
import app.category.CategoryListAdapter;
import app.category.cache.CategoryDatabase;
import app.category.model.Category;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.AlertHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class CategoryLoadListener implements GetRequestTask.GetResponseListener {

    final Act_CustomCat activity;

    CategoryLoadListener(Act_CustomCat act_customCat) {
        activity = act_customCat;
    }

    @Override
    public void onResult(String response, int requestCode) {

        activity.progressView.stop();
        activity.barLayout.setVisibility(View.GONE);

        List<Category> categories = new ArrayList<>();
        try {
            // Parsing takes the stored base_url along with the response. If parsing throws,
            // categories stays empty and the empty list is still passed to saveCategories below.
            categories = Category.parseList(activity.settingsStore.getString("base_url", ""), response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any exception while saving, querying or building the adapter is caught and ignored. The
        // progress view has already been stopped above.
        try {
            CategoryDatabase database = new CategoryDatabase(activity);
            database.open();
            database.saveCategories(categories);
            // Top-level rows are those with parent 0, the level that Act_CustomCat treats as
            // selectedCategoryId 0. This replaces the activity's list object, so the adapter is
            // built afterwards over the new list.
            activity.categories = database.queryCategories("parent = 0");
            database.close();
            if (activity.jsonSetting.getStringSetting("category_them", "1").equals("1")) {
                activity.gridAdapter = new CategoryGridAdapter(activity, R.layout.cell_customcat,
                        activity.categories);
                activity.categoryList.setAdapter(activity.gridAdapter);

            } else {
                activity.listAdapter = new CategoryListAdapter(activity, R.layout.cell_cat_t2,
                        activity.categories, activity.getScreenWidth());
                activity.categoryList.setAdapter(activity.listAdapter);


            }
        } catch (Exception e) {

        }


    }

    @Override
    public void onError(Exception e, int requestCode) {
        // Only the progress view is stopped here. barLayout stays visible, unlike in onResult.
        activity.progressView.stop();
        AlertHelper.show(activity.context, activity.getResources().getString(
                R.string.internet_error)
                        + "\n"
                        + activity.getResources()
                        .getString(R.string.server_error),
                AlertHelper.TYPE_ERROR);
        AlertHelper.ProgressHelper.dismiss();

    }
}
