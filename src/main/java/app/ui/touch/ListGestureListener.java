/*
 * Gesture callback that returns true on every single tap up, so ListTouchListener's detector
 * reports a tap that its owner can treat as a click.
 */
package app.ui.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Lets the gesture detector of ListTouchListener report a completed single tap as a click.
 */
class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ListTouchListener owner;

    ListGestureListener(ListTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
