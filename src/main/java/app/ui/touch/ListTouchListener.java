/*
 * Reports taps on the children of a product RecyclerView to a ListClickListener, with the child
 * view and its adapter position. The GestureDetector, driven by ListGestureListener, decides which
 * events count as a click. The constructor used decides whether the Product list travels with each
 * click.
 */
package app.ui.touch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valreria.setting.model2.Product;

import java.util.List;

public class ListTouchListener implements RecyclerView.OnItemTouchListener {
    private ListClickListener listener;
    GestureDetector gestureDetector;

    List<Product> items = null;


    public ListTouchListener(Context context, final ListClickListener clickListener, List<Product> items) {
        listener = clickListener;
        this.items = items;
        gestureDetector = new GestureDetector(context, new ListGestureListener(this));
    }

    /**
     * Without a list, items stays null and every click goes to onItemClick.
     */
    public ListTouchListener(Context context, final ListClickListener clickListener) {
        listener = clickListener;
        gestureDetector = new GestureDetector(context, new ListGestureListener(this));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // All three checks must pass: a child under the touch point, a listener, and a detector
        // result of true.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e) && items != null) {
            // The position can be RecyclerView.NO_POSITION for a child that is being removed.
            listener.onItemClickWithItems(childView, rv.getChildAdapterPosition(childView), items);
            // Returning true intercepts the gesture, so its later events go to onTouchEvent, which
            // ignores them.
            return true;
        }
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e) && items == null) {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    /**
     * onItemClickWithItems is used when a list was passed to the constructor, and onItemClick
     * otherwise.
     */
    public interface ListClickListener {
        void onItemClick(View view, int position);

        void onItemClickWithItems(View view, int position, List<Product> items);
    }
}
