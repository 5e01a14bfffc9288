/*
 * Turns taps on RecyclerView rows into callbacks, choosing between two listener methods depending
 * on whether an options list was supplied. onInterceptTouchEvent finds the row under the touch and
 * feeds the event to a GestureDetector whose listener reports single tap-ups. On a tap it calls
 * onItemClickWithOptions with the stored options and adapter, or onItemClick when options is null.
 * Returning true consumes the event so the list does not also handle it.
 */
package com.valreria.setting.touch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valreria.setting.variation.VariationAdapter;

import java.util.List;

public class ListItemTouchListener implements RecyclerView.OnItemTouchListener {
    private ItemClickWithOptionsListener clickListener;
    /**
     * When this is null the plain onItemClick path is used; otherwise this list and
     * optionsProvider are passed along with each click.
     */
    List<String> options = null;
    GestureDetector gestureDetector;
    VariationAdapter optionsProvider;

    public ListItemTouchListener(Context context, ItemClickWithOptionsListener clickListener, List<String> options, VariationAdapter optadp) {
        this.clickListener = clickListener;
        this.options = options;
        this.optionsProvider = optadp;
        this.gestureDetector = new GestureDetector(context, new ListTapGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // The condition short-circuits, so the detector is fed only when a row and a listener
        // exist. The position comes from the adapter and can be RecyclerView.NO_POSITION for a row
        // that is being removed.
        if (childView != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent) && options != null) {
            clickListener.onItemClickWithOptions(childView, recyclerView.getChildAdapterPosition(childView), options, optionsProvider);
            return true;
        }        else if (childView != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent) && options == null) {
            clickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
            return true;

        }
        // Anything other than a completed tap, or a touch outside any row, leaves the event to
        // RecyclerView's normal handling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ItemClickWithOptionsListener {

        void onItemClick(View childView, int position);
        void onItemClickWithOptions(View childView, int position, List<String> options, VariationAdapter optadp);

    }
}
