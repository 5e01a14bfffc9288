/*
 * Reads the Product stored as the clicked view's tag and passes it to the owning ProductAdapter2
 * listener's onProductClick.
 */
package app.basket;

import android.view.View;

import com.valreria.setting.model2.Product;

class ProductCellClickListener implements View.OnClickListener {
	final ProductAdapter2 owner;

	ProductCellClickListener(ProductAdapter2 owner) {
		this.owner = owner;
	}

	@java.lang.Override
	public void onClick(View view) {
		Product product = (Product) view.getTag();
		owner.listener.onProductClick(product);
	}
}
