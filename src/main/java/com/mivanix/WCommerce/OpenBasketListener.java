/*
 * Opens the basket screen from the product screen whenever the bound view is clicked, passing no
 * extras.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

class OpenBasketListener implements View.OnClickListener {
    final Act_Pview activity;

    OpenBasketListener(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Act_Basket.class));
    }
}
