/*
 * Builds and plays the intro animations. IntroAnimator.create() returns a Builder, whose setters
 * choose technique, repeat count and duration. playOn turns these into an AnimatorSet wrapped in
 * an AnimationRunner; nothing moves until start() is called. Every technique fades alpha from 0 to
 * 1, and SLIDE_UP also moves the view up into place at the same time.
 */
package app.anim.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * One IntroAnimator animation bound to a view; start() plays it.
 */
public class AnimationRunner {
    private final AnimatorSet set;

    AnimationRunner(AnimatorSet set) {
        this.set = set;
    }

    public void start() {
        set.start();
    }

    public static class Builder {
        private IntroAnimator.Technique technique = IntroAnimator.Technique.FADE_IN;
        private int repeatCount;
        private long duration = 1000;

        public void technique(IntroAnimator.Technique technique) {
            this.technique = technique;
        }

        /**
         * Extra plays after the first one; 0 plays it once.
         */
        public void repeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
        }

        public void duration(long duration) {
            this.duration = duration;
        }

        public AnimationRunner playOn(View view) {
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
            // The repeat count goes on each child animator, so fade and slide repeat together.
            fade.setRepeatCount(repeatCount);
            AnimatorSet set = new AnimatorSet();
            if (technique == IntroAnimator.Technique.SLIDE_UP) {
                // Starts one view height lower, or 48 dp lower while the view is not laid out yet.
                float distance = view.getHeight() > 0 ? view.getHeight() : 48 * view.getResources().getDisplayMetrics().density;
                ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, distance, 0f);
                slide.setRepeatCount(repeatCount);
                set.playTogether(slide, fade);
            } else {
                set.play(fade);
            }
            // The set's duration is applied to every child, so fade and slide stay in step. With
            // repeats, each cycle lasts this long.
            set.setDuration(duration);
            return new AnimationRunner(set);
        }
    }
}
