/*
 * Gesture listener that answers true on a single tap-up, which is what makes ListItemTouchListener
 * treat that gesture as a click.
 */
package com.valreria.setting.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ListTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ListItemTouchListener owner;

    ListTapGestureListener(ListItemTouchListener listItemTouchListener) {
        this.owner = listItemTouchListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
