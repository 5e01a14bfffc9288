package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.Navigator;
import app.network.IdListRequest;

/**
 * Opens the product list of the product's first category.
 */
class PviewShareClickListener implements View.OnClickListener {
    final Act_Pview activity;

    PviewShareClickListener(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onClick(View v) {
        IdListRequest request = new IdListRequest();
        // The request is filled only from the product's first category, so the product's other
        // categories play no part.
        request.categoryIds = activity.product.getFirstCategory();
        // A new Navigator bound to the product screen is created on every click.
        Navigator navigator = new Navigator(activity);
        navigator.openProductData(request);
    }
}
