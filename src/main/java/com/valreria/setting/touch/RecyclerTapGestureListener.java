/*
 * Gesture listener that answers true on a single tap-up, which is what makes
 * SingleItemTouchListener treat that gesture as a row click.
 */
package com.valreria.setting.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RecyclerTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SingleItemTouchListener owner;

    RecyclerTapGestureListener(SingleItemTouchListener singleItemTouchListener) {
        super();
        this.owner = singleItemTouchListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
