/*
 * Hands products fetched by ItemLoader to the checkout fragment: each delivery replaces the
 * fragment's list with a new copy and recomputes the benefit total from it, while load errors are
 * dropped.
 */
package app.checkout;

import app.network.ItemLoader;
import com.valreria.setting.model2.Product;

import java.util.ArrayList;
import java.util.List;

class ItemsCallback implements ItemLoader.ItemsListener {
    final CheckoutFragment owner;

    ItemsCallback(CheckoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsLoaded(List<Product> items) {

        owner.paymentIdList = new ArrayList<>();
        owner.paymentIdList.addAll(items);
        owner.updateBenefitTotal(owner.paymentIdList);

    }

    @Override
    public void onError(Exception ex) {

    }
}
