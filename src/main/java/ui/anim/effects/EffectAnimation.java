/*
 * Builds a slide-and-fade-in animation on a view and wraps it so callers can only start it. The
 * builder's setters return nothing, so they are called as separate statements before playOn, which
 * reads repeat and duration at the moment it runs.
 */
package ui.anim.effects;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * One ViewEffects effect bound to a view; start() plays it.
 */
public class EffectAnimation {
    private final AnimatorSet set;

    EffectAnimation(AnimatorSet set) {
        this.set = set;
    }

    public void start() {
        set.start();
    }

    public static class Builder {
        private ViewEffects.Effect effect = ViewEffects.Effect.SLIDE_DOWN;
        private int repeat;
        private long duration = 1000;

        public void effect(ViewEffects.Effect effect) {
            this.effect = effect;
        }

        /**
         * Extra plays after the first one; 0 plays it once.
         */
        public void repeat(int repeat) {
            this.repeat = repeat;
        }

        public void duration(long duration) {
            this.duration = duration;
        }

        public EffectAnimation playOn(View view) {
            // Starts one view height higher, or 48 dp higher while the view is not laid out yet.
            float distance = view.getHeight() > 0 ? view.getHeight() : 48 * view.getResources().getDisplayMetrics().density;
            ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -distance, 0f);
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
            // Both animators repeat the same count so the slide and the fade stay in step; for
            // example, repeat 2 plays the entrance three times.
            slide.setRepeatCount(repeat);
            fade.setRepeatCount(repeat);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(slide, fade);
            // Setting the duration on the set applies it to each child animator, 1000 ms per play
            // by default.
            set.setDuration(duration);
            return new EffectAnimation(set);
        }
    }
}
