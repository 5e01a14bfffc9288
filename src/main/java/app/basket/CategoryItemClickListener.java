/*
 * Forwards a tap on a category's selection mark to the adapter's listener as the CartItem stored
 * in that view's tag.
 */
package app.basket;

import android.view.View;

import com.valreria.setting.model2.CartItem;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryAdapter2 adapter;

    CategoryItemClickListener(CategoryAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CartItem item = ((CartItem) v.getTag());
        adapter.listener.onItemClick(item);
    }
}
