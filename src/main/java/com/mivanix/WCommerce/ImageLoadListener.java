/*
 * Animator listener for the product image of Act_Pview. Only the end of the animation is handled;
 * the other callbacks are empty.
 */
package com.mivanix.WCommerce;

import android.animation.Animator;
import android.view.View;

/**
 * When the product image has flown to the basket icon, it is hidden again and the product goes
 * into the basket.
 */
class ImageLoadListener implements Animator.AnimatorListener {
    final Act_Pview activity;

    ImageLoadListener(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The image is hidden, then showOptionsDialog is called. A cancelled animator also calls
        // onAnimationEnd, so the dialog opens in that case too.
        activity.productImage.setVisibility(View.INVISIBLE);
        activity.showOptionsDialog();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
