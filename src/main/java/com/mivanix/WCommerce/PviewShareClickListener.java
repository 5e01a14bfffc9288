package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.Navigator;
import app.network.IdListRequest;

/**
 * Sends the product's first image as the request ids to the product data screen.
 */
class PviewShareClickListener implements View.OnClickListener {
    final Act_Pview activity;

    PviewShareClickListener(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onClick(View v) {
        IdListRequest request = new IdListRequest();
        request.ids = activity.product.getFirstImage();
        Navigator navigator = new Navigator(activity);
        navigator.openProductData(request);
    }
}
