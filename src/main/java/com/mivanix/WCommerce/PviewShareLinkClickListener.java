/*
 * Animates the share button, then shares the product's title and a link built from the resolved
 * base URL, the text /?p= and the product id, with null as the last argument.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.valreria.setting.api.ApiUrls;

import app.ui.anim.ViewAnimations;
import app.ui.anim.ViewAnimator;

class PviewShareLinkClickListener implements View.OnClickListener {
    final Act_Pview pviewActivity;

    PviewShareLinkClickListener(Act_Pview pviewActivity) {
        this.pviewActivity = pviewActivity;
    }

    @Override
    public void onClick(View view) {
        ViewAnimator.Builder animationBuilder = ViewAnimations.builder();

        animationBuilder.setType(ViewAnimations.Type.ROTATION);
        animationBuilder.setEasing(ViewAnimations.Easing.BZR_EASE_IN_BACK);
        animationBuilder.setDuration(150L);
        animationBuilder.setReverse(true);
        animationBuilder.animate(pviewActivity.shareButton);

        // For a resolved base URL B and product id 42, the shared link is B/?p=42.
        Act_Pview.shareImage(pviewActivity, pviewActivity.product.getTitle(), ApiUrls.resolveBaseUrl(pviewActivity.context) + "/?p=" + pviewActivity.product.getId(), null);


    }
}
