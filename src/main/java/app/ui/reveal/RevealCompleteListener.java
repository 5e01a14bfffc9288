/*
 * Animator listener that acts only on end. It forwards the end event to the builder's listener
 * when one is set, then calls builder.release(), so the caller hears the end before the release
 * runs.
 */
package app.ui.reveal;

import android.animation.Animator;

/**
 * Ends the move-and-shrink step: passes the end on to the builder's listener and removes the
 * circle view from the screen.
 */
class RevealCompleteListener implements Animator.AnimatorListener {

    final RevealEndListener owner;

    RevealCompleteListener(RevealEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.builder.listener != null) {
            owner.builder.listener.onAnimationEnd(animation);
        }
        owner.builder.release();
    }

    /**
     * A cancelled Animator still calls onAnimationEnd, so cancel needs no separate handling here.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
