/*
 * Reports single taps on RecyclerView rows through one callback. Each intercepted event is matched
 * to the row under it and passed to a GestureDetector. When the detector sees a tap-up,
 * onItemClick receives the row view and its adapter position, and the event is consumed.
 */
package com.valreria.setting.touch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SingleItemTouchListener implements RecyclerView.OnItemTouchListener {
    private SimpleItemClickListener clickListener;

    GestureDetector gestureDetector;

    public SingleItemTouchListener(Context context, SimpleItemClickListener listener) {
        clickListener = listener;
        gestureDetector = new GestureDetector(context, new RecyclerTapGestureListener(this));
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // The early exit leaves scrolls and touches between rows to RecyclerView. The detector is
        // consulted last, and only for touches over a row when a listener is set.
        if (childView == null || clickListener == null || !gestureDetector.onTouchEvent(motionEvent)) {
            return false;
        }
        clickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
        return true;

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Left empty because clicks are acted on only at interception time.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    public interface SimpleItemClickListener {
        void onItemClick(View childView, int position);
    }



}
