/*
 * Refreshes the owning product list whenever the basket-change broadcast it was registered for
 * arrives; ProductsListView registers it only in layout mode 2.
 */
package app.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProductsBasketReceiver extends BroadcastReceiver
{
    final ProductsListView owner;

    ProductsBasketReceiver(ProductsListView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refresh();
    }
}
