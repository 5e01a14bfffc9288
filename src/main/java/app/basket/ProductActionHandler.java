/*
 * Responds to ProductAdapter2 cell events. Tapping a product opens either a quick-view dialog or
 * the product screen, depending on the owner's quickDisplayProduct value. Each quantity or cart
 * button builds a BasketManager for that product and calls one operation on it. Each manager gets
 * a count listener wrapped around this handler, so its result can reach the owning adapter through
 * the owner field.
 */
package app.basket;

import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import app.navigation.Navigator;
import com.mivanix.custom.QuickProductDialog;
import com.valreria.setting.coustom.BasketManager;
import com.valreria.setting.model2.Product;

class ProductActionHandler implements ProductAdapter2.ProductCellListener {

	final ProductAdapter2 owner;

	ProductActionHandler(ProductAdapter2 owner) {
		this.owner = owner;
	}

	@Override
	public void onProductClick(Product product) {
		// Only the exact string "1" selects the dialog; any other value navigates instead.
		if (owner.quickDisplayProduct.equals("1")) {
			Dialog dlg = new QuickProductDialog(owner.activity, product);
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlg.show();
		} else {
			Navigator navigator = new Navigator(owner.activity);
			navigator.openProductData(product);
		}
	}

	@Override
	public void onIncreaseClick(Product product, TextView tag, ProductAdapter2 productAdapter, int i) {
		BasketManager manager = new BasketManager(owner.activity, product, new IncreaseCountListener(this));
		manager.incrementQuantity();
	}

	@Override
	public void onDecreaseClick(Product product, TextView tag, ProductAdapter2 productAdapter, int i) {
		BasketManager manager = new BasketManager(owner.activity, product, new DecreaseCountListener(this));
		manager.decrementQuantity();
	}

	@Override
	public void onBasketClick(Product product, ProductAdapter2 productAdapter, int i) {
		BasketManager manager = new BasketManager(owner.activity, product, new AddToCartCountListener(this));
		manager.addToCart();
	}
}
