/*
 * Eases motion out along 1 − (t − 1)², starting fast and slowing to a stop; t = 0.5 gives 0.75.
 */
package app.ui.reveal;

import android.animation.TimeInterpolator;

class DecelerateQuadInterpolator implements TimeInterpolator {
    DecelerateQuadInterpolator(RevealEndListener listener) {
        owner =listener;
    }

    final RevealEndListener owner;

    @Override
    public float getInterpolation(float input) {
        return (float) (-Math.pow(input-1,2) +1);
    }
}
