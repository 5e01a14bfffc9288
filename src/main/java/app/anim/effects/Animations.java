/*
 * Gives out a fresh AnimationConfig.Builder from with(), and holds the type and easing choices
 * that the builder reads.
 */
package app.anim.effects;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/**
 * Entry point of the button animations: with() gives an AnimationConfig.Builder.
 */
public class Animations {

    public enum Type {
        /** One full turn around the view's centre. */
        ROTATION
    }

    public enum Easing {
        /** The easeInBack cubic bezier: pulls back a little, then speeds up. */
        BZR_EASE_IN_BACK;

        Interpolator interpolator() {
            // A new interpolator is built on every call, always from the same four control points.
            return PathInterpolatorCompat.create(0.6f, -0.28f, 0.735f, 0.045f);
        }
    }

    public static AnimationConfig.Builder with() {
        return new AnimationConfig.Builder();
    }
}
