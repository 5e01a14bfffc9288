/*
 * Glide calls onResourceReady on this target once the image is decoded, and the drawable becomes
 * the background of the activity's scrollView.
 */
package com.mivanix.WCommerce;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the loaded login page background image behind the login form.
 */
class LoginBackgroundTarget extends SimpleTarget<Drawable> {
    final Act_LoginCustomer activity;

    LoginBackgroundTarget(Act_LoginCustomer activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Until this runs, or if loading never succeeds, scrollView keeps the background it
        // already had.
        activity.scrollView.setBackground(resource);
    }
}
