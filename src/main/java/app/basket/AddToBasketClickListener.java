/*
 * Click handler for an add-to-basket button. It passes the Product tagged on the button, the
 * adapter and the row position fixed at bind time to the adapter's listener.
 */
package app.basket;

import android.view.View;

import com.valreria.setting.model2.Product;

/**
 * The view's own tag must be the Product; this forwards it to onBasketClick.
 */
class AddToBasketClickListener implements View.OnClickListener {
	final ProductAdapter2 owner;
	final int position;

	AddToBasketClickListener(ProductAdapter2 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@java.lang.Override
	public void onClick(View view) {
		Product product = (Product) view.getTag();

		owner.listener.onBasketClick(product, owner, position);
	}
}
