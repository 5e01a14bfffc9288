/*
 * Builds and plays one rotation animation. Animations.with() creates a Builder and its setters
 * fill its fields. playOn then makes an ObjectAnimator that turns the view's rotation from 0 to
 * 360 degrees with the chosen duration and easing, and starts it. Unless fillAfter is set, a
 * ResetListener puts the rotation back to 0 when the animation ends.
 */
package app.anim.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Settings of one Animations animation; playOn starts it on a view.
 */
public class AnimationConfig {

    public static class Builder {
        private Animations.Type type = Animations.Type.ROTATION;
        private Animations.Easing easing = Animations.Easing.BZR_EASE_IN_BACK;
        private long duration = 300;
        private boolean fillAfter;

        public void type(Animations.Type type) {
            this.type = type;
        }

        public void easing(Animations.Easing easing) {
            this.easing = easing;
        }

        public void duration(long duration) {
            this.duration = duration;
        }

        /**
         * When false the view returns to its starting state once the animation ends.
         */
        public void fillAfter(boolean fillAfter) {
            this.fillAfter = fillAfter;
        }

        public void playOn(View view) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
            animator.setDuration(duration);
            animator.setInterpolator(easing.interpolator());
            // fillAfter defaults to false, so by default the view snaps back to 0 at the end. With
            // it set, the rotation property stays at 360, which looks the same as 0.
            if (!fillAfter) {
                animator.addListener(new ResetListener(view));
            }
            animator.start();
        }
    }

    /**
     * Sets the view's rotation to exactly 0 once the animator ends, so the property does not keep
     * the value 360.
     */
    static class ResetListener extends AnimatorListenerAdapter {
        final View view;

        ResetListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setRotation(0f);
        }
    }
}
