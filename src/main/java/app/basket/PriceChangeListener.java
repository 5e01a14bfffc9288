/*
 * Basket count listener for the increment button: when BasketManager reports a new count, it shows
 * that count, shows the line total as unit price times count, and notifies the shared basket
 * listener.
 */
package app.basket;

import android.widget.TextView;

import com.valreria.setting.model2.Product;

class PriceChangeListener implements com.valreria.setting.coustom.BasketManager.BasketCountListener {
    final QuantityClickListener outer;
    final TextView countView;
    final TextView priceView;
    final com.valreria.setting.model2.BuyItem product;

    PriceChangeListener(QuantityClickListener quantityClickListener, TextView textView, TextView textView2, com.valreria.setting.model2.BuyItem buyItem) {
        outer = quantityClickListener;
        countView = textView;
        priceView = textView2;
        product = buyItem;
    }

    @Override
    public void onCountChanged(int i) {
        // i is the new quantity; the price line is derived from it, so 2500 each at a count of 3
        // shows 7500, formatted by Product.formatPrice.
        countView.setText(String.format("%s", Integer.valueOf(i)));
        double price = product.getPrice();
        double count = i;
        priceView.setText(Product.formatPrice(Double.valueOf(price * count), BasketAdapter.activity));
        BasketAdapter.changeListener.onBasketChanged();
    }
}
