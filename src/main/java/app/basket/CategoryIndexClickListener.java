/*
 * Forwards a tap on a category row to the adapter's listener as the Integer position stored in the
 * view's tag.
 */
package app.basket;

import android.view.View;

class CategoryIndexClickListener implements View.OnClickListener {
    final CategoryAdapter2 adapter;

    CategoryIndexClickListener(CategoryAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = ((int) (v.getTag()));
        adapter.listener.onPositionClick(pos);
    }
}
