/*
 * Decrement button of a basket row, the mirror of the increment button. It follows the same
 * view-tag chain, but the count view is an EditText, and it loads the Product by pid. It asks
 * BasketManager to lower the quantity, with QuantityChangeListener refreshing the field and the
 * total.
 */
package app.basket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valreria.setting.coustom.BasketManager;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductDatabase;

import java.util.List;

class QuantityEditClickListener implements android.view.View.OnClickListener {
    final BasketAdapter outer;

    QuantityEditClickListener(BasketAdapter basketAdapter) {
        outer = basketAdapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag is the total text view, whose tag is the quantity EditText, whose
        // tag is the BuyItem.
        TextView textView = (TextView) v.getTag();
        EditText editText = (EditText) textView.getTag();
        com.valreria.setting.model2.BuyItem buyItem = (com.valreria.setting.model2.BuyItem) editText.getTag();
        ProductDatabase db = new ProductDatabase(BasketAdapter.activity);
        db.open();
        List queryProducts = db.queryProducts("pid = " + buyItem.getProductId());
        Product product = (Product) queryProducts.get(0);
        db.close();
        // A quantity of 1 is left as is, so decrementing never takes a row below one; a quantity
        // of 3 goes on to a decrement.
        if (buyItem.getQuantity() != 1) {
            new BasketManager(BasketAdapter.activity, product, new QuantityChangeListener(this, editText, textView, buyItem)).decrementQuantity();
        }
    }
}
