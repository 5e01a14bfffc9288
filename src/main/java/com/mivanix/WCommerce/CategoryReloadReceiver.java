/*
 * Broadcast receiver that runs when a category load finishes. It hides the progress view and, only
 * if the screen has no categories yet, fills them from the local database with the children of
 * extCatId. It then refreshes whichever adapter the category_them setting selects.
 */
package com.mivanix.WCommerce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valreria.setting.model2.ProductDatabase;

class CategoryReloadReceiver extends BroadcastReceiver {
    final Act_Pcat activity;

    CategoryReloadReceiver(Act_Pcat pcat) {
        super();
        this.activity = pcat;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        activity.progressView.hide();
        // This is skipped when categories already exist, so a repeated broadcast does not append
        // duplicate rows.
        if (activity.categories.size() == 0) {
            ProductDatabase productDatabase = new ProductDatabase(context);
            productDatabase.open();
            activity.categories.addAll(productDatabase.query("parent = " + activity.extCatId));
            productDatabase.close();

            activity.loadProductSections();

            if (activity.jsonSettings.getStringSetting("category_them", "1").equals("1")) {
                activity.gridAdapter.notifyDataSetChanged();
            } else {
                activity.listAdapter.notifyDataSetChanged();
            }
        }

    }
}
