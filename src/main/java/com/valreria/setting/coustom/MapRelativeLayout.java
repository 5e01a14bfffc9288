/*
 * Calls an optional listener at the first touch of every gesture, then lets normal touch dispatch
 * continue unchanged.
 */
package com.valreria.setting.coustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Map container that reports the start of each touch, so a scrolling parent can be told not to
 * take the gesture away from the map.
 */
public class MapRelativeLayout extends RelativeLayout {
    public TouchListener touchListener;

    public MapRelativeLayout(Context context) {
        super(context);
    }

    public MapRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is reported, once per gesture. getAction is compared whole, so a second
        // finger arrives as a pointer-down action and is not reported.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchListener != null) {
            touchListener.onTouchDown();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface TouchListener {
        void onTouchDown();
    }
}
