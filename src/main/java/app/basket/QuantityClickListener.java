/*
 * Increment button of a basket row. It walks a chain of view tags from the clicked view to the
 * row's BuyItem, loads the matching Product from the local product database, and asks
 * BasketManager to raise the quantity, with PriceChangeListener updating the row's count and
 * total.
 */
package app.basket;

import android.view.View;
import android.widget.TextView;

import com.valreria.setting.coustom.BasketManager;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductDatabase;

import java.util.List;

class QuantityClickListener implements android.view.View.OnClickListener {
    final BasketAdapter outer;

    QuantityClickListener(BasketAdapter basketAdapter) {
        outer = basketAdapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag is the total text view, whose tag is the count text view, whose
        // tag is the BuyItem; each row must set all three tags when it is bound.
        TextView totalView = (TextView) v.getTag();
        TextView countView = (TextView) totalView.getTag();
        com.valreria.setting.model2.BuyItem buyItem = (com.valreria.setting.model2.BuyItem) countView.getTag();
        ProductDatabase db = new ProductDatabase(BasketAdapter.activity);
        db.open();
        // The product must still be in the database under this pid, since the first result is
        // taken without a size check and an empty result throws.
        List queryProducts = db.queryProducts("pid = " + buyItem.getProductId());
        Product product = (Product) queryProducts.get(0);
        db.close();
        new BasketManager(BasketAdapter.activity, product, new PriceChangeListener(this, countView, totalView, buyItem)).incrementQuantity();
    }
}
