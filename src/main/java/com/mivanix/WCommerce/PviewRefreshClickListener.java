/*
 * Plays a 100 ms reversing rotation with an ease-in-back curve on the details button, then opens
 * the product's attribute dialog through showAttributeDialog.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.ui.anim.ViewAnimations;
import app.ui.anim.ViewAnimator;

class PviewRefreshClickListener implements View.OnClickListener {
    final Act_Pview pviewActivity;

    PviewRefreshClickListener(Act_Pview pviewActivity) {
        this.pviewActivity = pviewActivity;
    }

    @Override
    public void onClick(View view) {

        ViewAnimator.Builder animationBuilder = ViewAnimations.builder();
        animationBuilder.setType(ViewAnimations.Type.ROTATION);
        animationBuilder.setEasing(ViewAnimations.Easing.BZR_EASE_IN_BACK);
        animationBuilder.setDuration(100L);
        animationBuilder.setReverse(true);
        animationBuilder.animate(pviewActivity.detailsButton);
        pviewActivity.showAttributeDialog();
    }
}
