/*
 * Updates the product screen's cart badge whenever BasketManager reports a new basket count. It
 * reaches that screen through the click listener that created it.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.valreria.setting.coustom.BasketManager;

class BadgeCountListener implements BasketManager.BasketCountListener {
    final OpenDialogClickListener clickListener;

    BadgeCountListener(OpenDialogClickListener openDialogClickListener) {
        clickListener = openDialogClickListener;
    }

    @Override
    public void onCountChanged(int newCount) {
        // A zero count hides the badge with INVISIBLE, so the badge keeps its layout space.
        if (newCount == 0) {
            clickListener.activity.cartCountText.setVisibility(View.INVISIBLE);
        } else {
            clickListener.activity.cartCountText.setVisibility(View.VISIBLE);
            clickListener.activity.cartCountText.setText(String.format("%d",
                    newCount));
        }
    }
}
