/*
 * Basket count listener for the decrement button: when BasketManager reports a new count, it
 * writes the count into the quantity field and the line total as unit price times count, then
 * notifies the shared basket listener.
 */
package app.basket;

import android.widget.EditText;
import android.widget.TextView;

import com.valreria.setting.model2.Product;

class QuantityChangeListener implements com.valreria.setting.coustom.BasketManager.BasketCountListener {
    final QuantityEditClickListener outer;
    final EditText countEdit;
    final TextView priceView;
    final com.valreria.setting.model2.BuyItem product;

    QuantityChangeListener(QuantityEditClickListener quantityEditClickListener, EditText editText, TextView textView, com.valreria.setting.model2.BuyItem buyItem) {
        outer = quantityEditClickListener;
        countEdit = editText;
        priceView = textView;
        product = buyItem;
    }

    @Override
    public void onCountChanged(int i) {
        // Both the quantity field and the total come from the reported count, for example 2 at
        // 1200 each shows 2 and 2400.
        countEdit.setText(String.format("%s", Integer.valueOf(i)));
        double price = product.getPrice();
        double count = i;
        priceView.setText(Product.formatPrice(Double.valueOf(price * count), BasketAdapter.activity));
        BasketAdapter.changeListener.onBasketChanged();
    }
}
