/*
 * Opens the product data screen through Navigator on the list's activity, passing the query that
 * loadProducts stored.
 */
package app.banner;

import android.view.View;

import app.navigation.Navigator;

class ProductsMoreClickListener implements View.OnClickListener
{
    final ProductsListView owner;

    ProductsMoreClickListener(ProductsListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new Navigator(owner.activity)
                .openProductData(owner.productQuery);
    }
}
