/*
 * Runs the second phase once CircularRevealBuilder's reveal set ends. It reads the screen
 * positions of the circle and the anchor, builds an X/Y move onto the anchor lasting moveDuration,
 * and follows it with a scale from 0.5 to 0 lasting scaleDuration. The two are played in sequence
 * with a RevealCompleteListener attached. Builder fields are read directly, so circleView,
 * anchorView and the sizes must still be set when the reveal ends.
 */
package app.ui.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

class RevealEndListener implements Animator.AnimatorListener {

    final CircularRevealBuilder builder;
    final float circleSize;

    RevealEndListener(CircularRevealBuilder builder, float radius) {
        this.builder = builder;
        circleSize= radius;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only the start is passed on to the caller's listener, and only when one was set.
        if (builder.listener != null) {
            builder.listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Move Animations
        // Find startLocation
        // Find endLocation
        // Calculate diff
        int circleLocation[] = new int[2];
        int anchorLocation[] = new int[2];
        // XY coordinate of circle
        builder.circleView.getLocationOnScreen(circleLocation);
        // XY coordinate of anchor view
        builder.anchorView.getLocationOnScreen(anchorLocation);

        // getX and getY are in parent coordinates while the locations are screen coordinates. The
        // animation adds the screen difference to the parent position, so the result does not
        // depend on where the parent sits.
        float startY = builder.circleView.getY();
        float startX = builder.circleView.getX();

        // Example: startWidth 200, circleSize 28 and endWidth 56 give a first correction of (100 −
        // 28) / 2 = 36 and a second of 28 − 14 = 14. X therefore moves by the anchor-to-circle
        // difference minus 22.
        ValueAnimator xMoveAnimator = ObjectAnimator.ofFloat(
                builder.circleView, View.X, startX
                ,

                startX + anchorLocation[0] - (circleLocation[0] + (

                                // circle width
                                (builder.startWidth * .5f

                                        // circle radius  NOT SIZE
                                        - circleSize * 2 * .5f) / 2

                ))

                        // Base width
                        + (builder.endWidth * .5f -

                        // circle Radius
                        circleSize * .5f));
        // X decelerates while Y moves linearly, so the circle follows a curved path instead of a
        // straight line.
        xMoveAnimator.setInterpolator(new DecelerateQuadInterpolator(this));


        ValueAnimator yMoveAnimator = ObjectAnimator.ofFloat(
                builder.circleView, View.Y, startY,
                startY + anchorLocation[1] - (circleLocation[1] + (
                                // circle height
                                (builder.startHeight * .5f

                                        // circle radius  NOT SIZE
                                        - circleSize * 2 * .5f) / 2
                        ))
                        + (builder.endHeight * .5f -

                        // circle Radius
                        circleSize * .5f));





        yMoveAnimator.setInterpolator(new LinearInterpolator());

        // Move to anchor animation imitator
        AnimatorSet moveAnimSet = new AnimatorSet();

        moveAnimSet.playTogether(xMoveAnimator, yMoveAnimator);

        // Both axes share moveDuration; because of playSequentially, the scale phase starts only
        // after the move ends.
        moveAnimSet.setDuration(builder.moveDuration);






        // Scale to zero
        AnimatorSet scalToZeroAnim = new AnimatorSet();

        // Starting from 0.5, the scale the reveal set finished at, avoids a visible jump.
        ObjectAnimator toZeroY = ObjectAnimator.ofFloat(builder.circleView, View.SCALE_Y, .5f, 0);
        ObjectAnimator toZeroX = ObjectAnimator.ofFloat(builder.circleView, View.SCALE_X, .5f, 0);

        scalToZeroAnim.setDuration(builder.scaleDuration);
        scalToZeroAnim.playTogether(toZeroX, toZeroY);

        AnimatorSet allAnims = new AnimatorSet();

        allAnims.playSequentially(moveAnimSet, scalToZeroAnim);

        allAnims.addListener(new RevealCompleteListener(this));

        allAnims.start();

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
