/*
 * Animates a view as if it flies into an anchor view. start captures the target into a bitmap and
 * shows it as a CircleImageView over the activity's decor view at the target's screen position. It
 * then hides the target and runs a reveal set that shrinks the drawable radius and halves the
 * scale. RevealEndListener, attached to that set, then moves the circle onto the anchor and scales
 * it to zero. setTarget and setAnchor read view sizes at once, so both views must be laid out
 * first, and setActivity must come before start.
 */
package app.ui.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * <pre>
 * Use Case
 * <pre>
 *     <code>
 *     anchorView =  findViewById(R.id.fab);
 *
 *     new CircularRevealBuilder()
 *                   .setTarget(v)
 *                   .setActivity(MainActivity.this)
 *                   .setAnchor(anchorView)
 *                   .setListener(new Animator.AnimatorListener() {
 *                       @Override
 *                       public void onAnimationStart(Animator animation) {
 *                       }
 *
 *                       @Override
 *                       public void onAnimationEnd(Animator animation) {
 *
 *                       }
 *
 *                       @Override
 *                       public void onAnimationCancel(Animator animation) {
 *
 *                       }
 *
 *                        @Override
 *                        public void onAnimationRepeat(Animator animation) {
 *
 *                        }
 *     })
 *     .start();
 *
 *      </code>
 * </pre>
 */


    public class CircularRevealBuilder {

        /**
         * The caller's callback; RevealEndListener passes the reveal set's start to it and skips
         * it when it is null.
         */
        Animator.AnimatorListener listener;



        /**
         * Duration of the reveal animation
         */
        private int duration = 1000;
        /**
         * moveDuration sets the length of the move-to-anchor phase and scaleDuration the final
         * scale-to-zero phase; both are read by RevealEndListener.
         */
        int moveDuration = 1000;
        int scaleDuration = 200;


        /**
         * @see CircleImageView#setBorderWidth(int)
         */
        private int borderWidth = 1;
        /**
         * @see CircleImageView#setBorderColor(int)
         */
        private int borderColor = Color.BLACK;


        /**
         * target
         */
        private View targetView;

        /**
         * End item
         */
        View anchorView;

        /**
         * Bitmap view which is shown itself on top of activity view
         */
        CircleImageView circleView;

        /**
         * Bitmap captured from the target view
         */
        private Bitmap bitmap;

        /**
         * Target size
         */
        float startWidth;
        /**
         * Recorded from the target in setTarget; used for the start radius and for the offset in
         * the move phase.
         */
        float startHeight;

        /**
         * Anchor size
         */
        float endWidth;
        float endHeight;

        /**
         * The weak reference does not keep the activity alive. Once it is collected, get() returns
         * null, prepareCircleView returns false and start does nothing.
         */
        private WeakReference<Activity> activityRef;

        public CircularRevealBuilder() {
        }

        /**
         * Returns false only when the activity is gone. An existing circleView is reused, but the
         * bitmap and border settings are applied again on every call.
         */
        private boolean  prepareCircleView () {
            if (activityRef.get()!=null) {
                ViewGroup activityRoot = ((ViewGroup) activityRef.get().getWindow().getDecorView());

                // capture bitmap from target View
                bitmap = captureBitmap(targetView,targetView.getWidth(), targetView.getHeight());
// create CircleImageView and set it Bitmap to CircleImageView
                if (circleView == null) {
                    circleView = new CircleImageView(activityRef.get());
                }
                circleView.setImageBitmap(bitmap);
// set Circle settings again
                circleView.setBorderWidth(borderWidth);
                circleView.setBorderColor(borderColor);
// set initial location as like target location
                int[] initianLocationOnScreen = new int[2];
                // Screen coordinates become the left and top margins inside the decor view, which
                // places the circle over the target.
                targetView.getLocationOnScreen(initianLocationOnScreen);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        targetView.getWidth(), targetView.getHeight());
                layoutParams.setMargins(initianLocationOnScreen[0],
                        initianLocationOnScreen[1], 0, 0);

                // The view is attached only once; when a reused view is still attached, these
                // layout params are not applied again.
                if (circleView.getParent() == null)
                    activityRoot.addView(circleView, layoutParams);
                return (true);
            }
            return  false;
        }

        /***
         * Destroying objects
         */
        final void release() {
            // After release both fields are null, so the next prepareCircleView creates a new
            // CircleImageView.
            bitmap.recycle();
            bitmap = null;
            if (circleView.getParent() != null) {
                ((ViewGroup) circleView.getParent()).removeView(circleView);
            }
            circleView = null;
        }

        public CircularRevealBuilder setActivity(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
            return this;
        }



        public CircularRevealBuilder setTarget(View target) {
            this.targetView = target;
            // Sizes are read now, so a view that has not been laid out yet gives 0 by 0.
            setStartSize(this.targetView .getWidth(), this.targetView .getHeight());
            return this;
        }


        private CircularRevealBuilder setEndSize(float width, float height) {
            this.endWidth = width;
            this.endHeight = height;
            return this;
        }

        private CircularRevealBuilder setStartSize(float width, float height) {
            this.startWidth = width;
            this.startHeight = height;
            return this;
        }

        public CircularRevealBuilder setAnchor(View anchor) {
            this.anchorView = anchor;
            setEndSize(anchor.getWidth(), anchor.getWidth());
            return this;
        }


        private AnimatorSet createRevealAnimator () {
            // Example: a 56 by 56 anchor gives circularRadius 28, and a 200 by 100 target gives
            // startRadius 200. The radius then runs 200, 29.4, 25.2, 28, overshooting before it
            // settles on the final size.
            float circularRadius = Math.max(endWidth, endHeight) / 2f;

            float startRadius = Math.max(startWidth, startHeight);

            ValueAnimator radiusAnimator = ObjectAnimator.ofFloat(circleView, "drawableRadius",
                    startRadius, circularRadius * 1.05f, circularRadius * .9f, circularRadius);

            radiusAnimator.setInterpolator(new AccelerateInterpolator());


            // Four values are spread evenly over the duration. Scale holds at 1 for the first
            // third, drops to 0.5 in the middle third and holds there. RevealEndListener begins
            // its scale-to-zero from 0.5, so the two must agree.
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(circleView,
                    View.SCALE_Y, 1f, 1f, .5f, .5f);
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(circleView,
                    View.SCALE_X, 1f, 1f, .5f, .5f);

            AnimatorSet allAnimators = new AnimatorSet();
            // This duration (1000 ms) applies to all three children; setMoveDuration does not
            // affect it.
            allAnimators.setDuration(duration);
            allAnimators.playTogether(scaleDownX, scaleDownY, radiusAnimator);
            // The listener receives the final radius so it can compute where the circle lands on
            // the anchor.
            allAnimators.addListener(new RevealEndListener(this, circularRadius));
            return allAnimators;
        }


        //<editor-fold desc="Setter methods">

        /**
         * Set MOVING duration ONLY
         * @param durationMillis animation duration
         */
        public CircularRevealBuilder setMoveDuration(int durationMillis) {
            this.moveDuration = durationMillis;
            return this;
        }

        //</editor-fold>

        //<editor-fold desc="Starting">
        public void start () {
            if (prepareCircleView()) {
                // The target is hidden so that only its bitmap copy is seen moving.
                targetView.setVisibility(View.INVISIBLE);
                createRevealAnimator().start();
            }
        }


        //</editor-fold>

        private Bitmap captureBitmap(View v, int w, int h) {
            // The empty drawable is drawn first, then the view draws itself into an ARGB_8888
            // bitmap. createBitmap throws for a width or height of 0, so the target must already
            // be laid out.
            BitmapDrawable draw = new BitmapDrawable();
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            draw.setBounds(new Rect(0, 0, w, h));
            draw.draw(c);
            v.draw(c);
            return b;
        }

        public CircularRevealBuilder setListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }
    }
