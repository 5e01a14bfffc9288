/*
 * Decides what the product screen's buy button does. Variable products always open the options
 * dialog. Other products show and load the product image when a featured image URL is set, and
 * open the options dialog when it is empty.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.valreria.setting.model2.Product;

class PviewBuyClickListener implements View.OnClickListener {
    final Act_Pview activity;

    PviewBuyClickListener(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onClick(View v) {
        if (activity.product.getType().trim().equals(Product.TYPE_VARIABLE)) {
            activity.showOptionsDialog();
        } else {
            if (!activity.product.getFeaturedImageUrl().equals("")) {
                activity.productImage.setVisibility(View.VISIBLE);
                activity.loadImage(activity.productImage);
            } else
                activity.showOptionsDialog();
        }
    }
}
