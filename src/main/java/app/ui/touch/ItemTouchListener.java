/*
 * Reports taps on RecyclerView children to an ItemClickListener, with the child view and its
 * adapter position. The GestureDetector, driven by ItemGestureListener, decides which events count
 * as a click. When a PostItem list was supplied, that list goes along with each click.
 */
package app.ui.touch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valreria.setting.blogdb.PostItem;

import java.util.List;

public class ItemTouchListener implements RecyclerView.OnItemTouchListener {
    private ItemClickListener listener;
    GestureDetector gestureDetector;

    /**
     * When left null, clicks go to onItemClick instead of onItemClickWithItems.
     */
    List<PostItem> items = null;

    public ItemTouchListener(Context context, final ItemClickListener clickListener, List<PostItem> items) {
        listener = clickListener;
        this.items = items;
        gestureDetector = new GestureDetector(context, new ItemGestureListener(this));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Both branches need a child under the touch point, a listener and a detector result of
        // true; the items check picks which callback runs.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e) && items != null) {
            // The position comes from getChildAdapterPosition and can be RecyclerView.NO_POSITION
            // for a child that is being removed.
            listener.onItemClickWithItems(childView, rv.getChildAdapterPosition(childView), items);
            // Returning true intercepts the gesture, so RecyclerView routes the rest of it to
            // onTouchEvent, which is empty here.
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

   public interface ItemClickListener{
        public void onItemClickWithItems(View v, int position, List<PostItem> items);
        public void onItemClick(View v, int position);
    }

}
