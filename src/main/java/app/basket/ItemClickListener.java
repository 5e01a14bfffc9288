/*
 * Passes the Product stored as the clicked view's tag to a Navigator built on the owning adapter's
 * context.
 */
package app.basket;

import android.view.View;

import app.navigation.Navigator;
import com.valreria.setting.model2.Product;

class ItemClickListener implements View.OnClickListener {
    final ProductAdapter host;

    ItemClickListener(ProductAdapter hostP) {
        host=hostP;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must hold a Product, or this cast throws.
        Product mProduct = (Product) view.getTag();
        Navigator nv = new Navigator(host.context);
        nv.openProductData(mProduct);
    }
}
