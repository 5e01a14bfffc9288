/*
 * Receives products from ItemLoader for ProductsListView. Both callbacks first end the shimmer
 * placeholder; a non-empty result is appended to the view's items and a layout manager is set, and
 * the view is hidden when nothing is held and hideWhenEmpty is set.
 */
package app.banner;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.network.ItemLoader;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.model2.Product;

import java.util.List;

class ProductsLoadCallback implements ItemLoader.ItemsListener {
    final ProductsListView owner;

    ProductsLoadCallback(ProductsListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsLoaded(List<Product> items) {
        owner.recyclerView.hideShimmerAdapter();

        // An empty result leaves items and the layout manager untouched.
        if (items.size() != 0) {

            owner.items.addAll(items);
            // When isGrid is true the items scroll horizontally in a linear layout with decoration
            // (4, 4, 0, 0); otherwise they form a grid of getRowItemsCount columns, for example 3
            // on a large screen, with decoration (4, 4, 4, 4).
            if (owner.isGrid) {
                owner.recyclerView.addItemDecoration(new SpaceDecoration(4, 4, 0, 0));
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(owner.activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                owner.recyclerView.setLayoutManager(linearLayoutManager);
            } else {
                owner.recyclerView.addItemDecoration(new SpaceDecoration(4, 4, 4, 4));
                GridLayoutManager grid = new GridLayoutManager(owner.activity, owner.getRowItemsCount());
                owner.recyclerView.setLayoutManager(grid);
            }
        } else {
            if (owner.hideWhenEmpty) {
                owner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A load error ends the placeholder, and the block is hidden when it holds nothing and hideWhenEmpty is set.
     */
    @Override
    public void onError(Exception exp) {
        owner.recyclerView.hideShimmerAdapter();
        if (owner.items.isEmpty() && owner.hideWhenEmpty) {
            owner.setVisibility(View.GONE);
        }
    }
}
