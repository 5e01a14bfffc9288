/*
 * Plays a short, reversing rotation on the QR button, then starts a new thread. The thread's only
 * job is to post the QR dialog work back to the UI thread through PviewBarcodeThreadRunnable.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.ui.anim.ViewAnimations;
import app.ui.anim.ViewAnimator;

class PviewBarcodeClickListener implements View.OnClickListener {
    final Act_Pview pviewActivity;

    PviewBarcodeClickListener(Act_Pview pviewActivity) {
        this.pviewActivity = pviewActivity;
    }

    @Override
    public void onClick(View view) {
        ViewAnimator.Builder animationBuilder = ViewAnimations.builder();
        animationBuilder.setType(ViewAnimations.Type.ROTATION);
        animationBuilder.setEasing(ViewAnimations.Easing.BZR_EASE_IN_OUT);
        animationBuilder.setDuration(150L);
        animationBuilder.setReverse(true);

        animationBuilder.animate(pviewActivity.qrButton);

        (new Thread(new PviewBarcodeThreadRunnable(this))).start();

    }
}
