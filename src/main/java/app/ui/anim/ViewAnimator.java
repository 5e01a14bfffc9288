/*
 * Builds one rotation animator on a view from the Builder's settings. It starts the animator and
 * returns it, so the caller can cancel it or attach listeners.
 */
package app.ui.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Plays one ViewAnimations animation on a view.
 */
public class ViewAnimator {

    public static class Builder {
        private ViewAnimations.Type type = ViewAnimations.Type.ROTATION;
        private ViewAnimations.Easing easing = ViewAnimations.Easing.BZR_EASE_IN_OUT;
        private long duration = 300;
        private boolean reverse;

        public void setType(ViewAnimations.Type type) {
            this.type = type;
        }

        public void setEasing(ViewAnimations.Easing easing) {
            this.easing = easing;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * When true the animation plays forward and then back to the start.
         */
        public void setReverse(boolean reverse) {
            this.reverse = reverse;
        }

        public ObjectAnimator animate(View view) {
            // Rotation always runs from 0 to 360 degrees, whatever the view's current rotation.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
            animator.setDuration(duration);
            animator.setInterpolator(easing.interpolator());
            // One repeat in REVERSE mode plays 0 to 360 and then 360 back to 0. The whole run
            // lasts twice the duration and ends at 0.
            if (reverse) {
                animator.setRepeatCount(1);
                animator.setRepeatMode(ValueAnimator.REVERSE);
            }
            animator.start();
            return animator;
        }
    }
}
