/*
 * Click handler for the main screen's category entry. It reads the activity's featureFlags on
 * every tap, so a changed flag takes effect without replacing the listener.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import com.mivanix.modules.customcategory.Act.Act_CustomCat;

/**
 * Opens either the standard category list or the custom category screen, depending on the custom
 * category module flag.
 */
class CategoryListClickListener implements View.OnClickListener {
    final Act_Main activity;

    CategoryListClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onClick(View v) {
        // Flag off opens the standard category list, Act_Pcat.
        if (!activity.featureFlags.getCustomCat()) {
            activity.startActivity(new Intent(activity.context, Act_Pcat.class));
        } else {

            // The extra names the class the custom category screen should open next, here the
            // product list.
            activity.startActivity(new Intent(activity.context, Act_CustomCat.class)
                    .putExtra(Act_CustomCat.EXTRA_CLASS_NAME, Act_Plist.class.getName()));
        }
    }
}
