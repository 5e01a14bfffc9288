/*
 * Gesture callback that returns true on every single tap up, so ItemTouchListener's detector
 * reports a tap that its owner can treat as a click.
 */
package app.ui.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Lets the gesture detector of ItemTouchListener report a completed single tap as a click.
 */
class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ItemTouchListener owner;

    ItemGestureListener(ItemTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
