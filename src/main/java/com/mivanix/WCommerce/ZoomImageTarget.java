/*
 * Glide calls onResourceReady with the decoded bitmap, which is set directly on the stored
 * ImageView.
 */
package com.mivanix.WCommerce;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Hands the loaded picture, at its own size, to the zoom screen's view; the view learns the
 * picture's size from it.
 */
class ZoomImageTarget extends SimpleTarget<Bitmap> {
    /**
     * Fixed at construction, so each target fills only the one view it was created for.
     */
    final ImageView imageView;

    ZoomImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
    }
}
