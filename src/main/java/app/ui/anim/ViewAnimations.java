/*
 * Holds the type and easing choices for ViewAnimator and returns a new ViewAnimator.Builder from
 * builder(). Each Easing stores the two control points of a cubic bezier, and interpolator()
 * builds a PathInterpolatorCompat from them on every call.
 */
package app.ui.anim;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/**
 * Entry point of the small view animations of the product page: builder() gives a
 * ViewAnimator.Builder.
 */
public class ViewAnimations {

    public enum Type {
        /** One full turn around the view's centre. */
        ROTATION
    }

    /**
     * Cubic bezier easings (the CSS ease-in-out and easeInBack curves).
     */
    public enum Easing {
        BZR_EASE_IN_OUT(0.42f, 0f, 0.58f, 1f),
        BZR_EASE_IN_BACK(0.6f, -0.28f, 0.735f, 0.045f);

        /**
         * The control points in order: first point x1, y1, then second point x2, y2.
         */
        final float x1, y1, x2, y2;

        Easing(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        Interpolator interpolator() {
            return PathInterpolatorCompat.create(x1, y1, x2, y2);
        }
    }

    public static ViewAnimator.Builder builder() {
        return new ViewAnimator.Builder();
    }
}
