/*
 * Forwards a tap on a category name to the adapter's listener as the Integer position stored in
 * that view's tag.
 */
package app.basket;

import android.view.View;

class CategoryNameClickListener implements View.OnClickListener {
    final CategoryAdapter2 adapter;

    CategoryNameClickListener(CategoryAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = ((int) (v.getTag()));
        adapter.listener.onPositionClick(pos);
    }
}
