/*
 * Names the intro techniques and hands out a new AnimationRunner.Builder, whose default technique
 * is FADE_IN.
 */
package app.anim.views;

/**
 * Entry point of the intro animations of the home bar: create() gives an AnimationRunner.Builder.
 */
public class IntroAnimator {

    public enum Technique {
        /** Rises from below into place while fading in. */
        SLIDE_UP,
        /** Fades in where it stands. */
        FADE_IN
    }

    public static AnimationRunner.Builder create() {
        return new AnimationRunner.Builder();
    }
}
