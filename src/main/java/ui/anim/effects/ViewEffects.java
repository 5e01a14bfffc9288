/*
 * Hands out a new EffectAnimation.Builder on every create() call and names one effect, SLIDE_DOWN,
 * that callers can select.
 */
package ui.anim.effects;

/**
 * Entry point of the tab bar effects: create() gives an EffectAnimation.Builder.
 */
public class ViewEffects {

    public enum Effect {
        /** Drops from above into place while fading in. */
        SLIDE_DOWN
    }

    public static EffectAnimation.Builder create() {
        return new EffectAnimation.Builder();
    }
}
