/*
 * Wraps SingleItemTouchListener with two ways to receive row taps. An OnItemClickListener goes
 * straight to the parent. An ItemClickCallback is wrapped in a CallbackAdapter, which turns each
 * onItemClick into onCategoryClick with the same view and position.
 */
package app.ui.touch;

import android.content.Context;
import android.view.View;

import com.valreria.setting.touch.SingleItemTouchListener;

/**
 * SingleItemTouchListener under the name the list screens use: a single tap on a row is reported
 * with the row's view and adapter position.
 */
public class RecyclerItemClickListener extends SingleItemTouchListener {

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    public RecyclerItemClickListener(Context context, ItemClickCallback callback) {
        super(context, new CallbackAdapter(callback));
    }

    /**
     * Adds nothing to the parent interface; it only lets callers name it through this class.
     */
    public interface OnItemClickListener extends SingleItemTouchListener.SimpleItemClickListener {
    }

    /**
     * Row taps of the category grid.
     */
    public interface ItemClickCallback {
        void onCategoryClick(View v, int pos);
    }

    /**
     * Forwards every row tap unchanged to onCategoryClick.
     */
    static class CallbackAdapter implements SingleItemTouchListener.SimpleItemClickListener {
        final ItemClickCallback callback;

        CallbackAdapter(ItemClickCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onItemClick(View childView, int position) {
            callback.onCategoryClick(childView, position);
        }
    }
}
