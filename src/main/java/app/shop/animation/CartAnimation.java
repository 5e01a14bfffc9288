/*
 * Runs the fly-to-cart effect. The setters store the activity, source image, target view, duration
 * (500 ms unless set) and an optional listener. start() reads all of them, so activity, image and
 * target must be set first. It adds an ImageView copy to the window's decor view over the source,
 * then animates position, scale and alpha together. RemoveCopyListener takes the copy out of the
 * decor view when the animation ends.
 */
package app.shop.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * "Add to cart" effect: a copy of the product image flies from the image to the cart button,
 * shrinking and fading on the way. The listener hears the start and end of the flight.
 */
public class CartAnimation {
    private Activity activity;
    private ImageView imageView;
    private View targetView;
    private int duration = 500;
    private Animator.AnimatorListener listener;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The image whose copy flies.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Where the copy lands.
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAnimationListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    public void start() {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();

        int[] rootPos = new int[2];
        int[] from = new int[2];
        int[] to = new int[2];
        // All three positions are in window coordinates. Subtracting the decor view's own position
        // turns them into offsets inside the decor view, where the copy is placed.
        root.getLocationInWindow(rootPos);
        imageView.getLocationInWindow(from);
        targetView.getLocationInWindow(to);

        ImageView flying = new ImageView(activity);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable.getConstantState() != null) {
            // A new drawable from the constant state keeps the copy's bounds separate from the
            // source's. Without a constant state, the same drawable object is shared.
            drawable = drawable.getConstantState().newDrawable();
        }
        flying.setImageDrawable(drawable);
        flying.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The Math.max calls keep the copy at least 1 px wide and high when the source has not
        // been laid out yet.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.max(imageView.getWidth(), 1), Math.max(imageView.getHeight(), 1));
        root.addView(flying, params);
        flying.setX(from[0] - rootPos[0]);
        flying.setY(from[1] - rootPos[1]);

        // The copy's centre moves onto the target's centre.
        float endX = to[0] - rootPos[0] + targetView.getWidth() / 2f - params.width / 2f;
        // Example: copy 100 px high, target at y 40 and 48 px high, decor at y 0, gives endY = 40
        // + 24 − 50 = 14. Scaling happens around the view's centre, so the shrunken copy ends
        // centred on the target.
        float endY = to[1] - rootPos[1] + targetView.getHeight() / 2f - params.height / 2f;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(flying, View.X, flying.getX(), endX),
                ObjectAnimator.ofFloat(flying, View.Y, flying.getY(), endY),
                ObjectAnimator.ofFloat(flying, View.SCALE_X, 1f, 0.1f),
                ObjectAnimator.ofFloat(flying, View.SCALE_Y, 1f, 0.1f),
                ObjectAnimator.ofFloat(flying, View.ALPHA, 1f, 0.3f));
        set.setDuration(duration);
        // The removal listener is added before the caller's, so it runs first. A cancelled
        // animation still calls onAnimationEnd, so the copy is removed then too.
        set.addListener(new RemoveCopyListener(root, flying));
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    static class RemoveCopyListener extends AnimatorListenerAdapter {
        final ViewGroup root;
        final View copy;

        RemoveCopyListener(ViewGroup root, View copy) {
            this.root = root;
            this.copy = copy;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            root.removeView(copy);
        }
    }
}
