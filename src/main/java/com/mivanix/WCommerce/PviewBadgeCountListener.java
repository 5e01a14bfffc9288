/*
 * Shows the basket count on the product screen's cart badge. A count of 0 hides the badge with
 * INVISIBLE; any other count is printed with %d.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.valreria.setting.coustom.BasketManager;

class PviewBadgeCountListener implements BasketManager.BasketCountListener {
    final Act_Pview activity;

    PviewBadgeCountListener(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onCountChanged(int newCount) {
        if (newCount == 0) {
            activity.cartCountText.setVisibility(View.INVISIBLE);
        } else {
            activity.cartCountText.setVisibility(View.VISIBLE);
            activity.cartCountText.setText(String.format("%d", newCount));
        }
    }
}
