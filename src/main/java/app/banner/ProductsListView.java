/*
 * Shows a titled block of products loaded through ItemLoader, with a shimmer placeholder while
 * loading and a more button. The constructor inflates the layout, finds views, wires the button
 * and styles, and styling also sets layoutMode from the shop settings. loadProducts stores the
 * query, makes the shared items list and the adapter for that mode, and starts the load;
 * ProductsLoadCallback appends the results to items and sets the layout manager. In mode 2 a
 * basket-change receiver is registered on load and removed on detach, and it calls refresh to
 * redraw the adapter.
 */
package app.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basket.ProductAdapter;
import app.basket.ProductAdapter2;
import app.network.IdListRequest;
import app.network.ItemLoader;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.coustom.ButtonBackgrounds;
import com.valreria.setting.model2.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductsListView extends RelativeLayout {
    private TextView titleView;
    private Button moreButton;
    ShimmerRecyclerView recyclerView;
    private ProductAdapter linearAdapter;
    private ProductAdapter2 gridAdapter;

    /**
     * When set, ProductsLoadCallback hides this whole view if a load ends with no products.
     */
    public boolean hideWhenEmpty = false;
    // product cell style, 1 or 2, read from DEFAULT_PRODUCT_CELL.
    public int layoutMode = 1;

    /**
     * isGrid, productQuery and items are set by loadProducts and read by ProductsLoadCallback and
     * ProductsMoreClickListener.
     */
    Boolean isGrid;
    IdListRequest productQuery;
    List<Product> items;

    Activity activity;
    /**
     * Both helpers are built in field initializers with this view as owner; the same receiver
     * instance is the one registered and later unregistered.
     */
    ItemLoader.ItemsListener loadCallback = new ProductsLoadCallback(this);
    BroadcastReceiver basketReceiver = new ProductsBasketReceiver(this);

    public ProductsListView(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_productslist, this, true);

        findViews();
        setupListeners();
        applyStyle();
    }

    /**
     * Same size rule as PostsListView: small and normal screens give 2 items per row, large gives
     * 3 and any other bucket 2.
     */
    final int getRowItemsCount() {
        int screenLayout = (getResources ().getConfiguration ().screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK);
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return 2;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return 3;
        }
        return 2;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only mode 2 registers the receiver, in loadProducts, so only mode 2 unregisters it here.
        if (layoutMode == 2) {
            activity.unregisterReceiver(basketReceiver);
        }
    }

    private void findViews() {
        moreButton = (Button) findViewById(R.id.inflate_liner_btnmore);
        titleView = (TextView) findViewById(R.id.inflate_liner_txt);
        recyclerView = (ShimmerRecyclerView) findViewById(R.id.inflate_recyclerview_reclist);
    }


    private void applyStyle() {
        recyclerView.showShimmerAdapter();
        LocaleHelper localeHelper = new LocaleHelper(activity);
        localeHelper.applyLocale();
        PrefHelper helper = new PrefHelper(activity);
        Typeface typeface = PrefHelper.getSelectedTypeface(activity);
        moreButton.setText(activity.getResources().getString(R.string.more));
        moreButton.setTypeface(typeface);
        // As in PostsListView, the two background colors are the stored hex and that value minus
        // 10 as an ARGB int, such as 0xFFF5363E and 0xFFF53634.
        moreButton.setBackgroundDrawable(
                ButtonBackgrounds.create(
                        2, 1,
                        Color.parseColor("#" + helper.getString3("COLOR_MOREBUTTON_BG", "f5363e")) - 10,
                        Color.parseColor("#" + helper.getString3("COLOR_MOREBUTTON_BG", "f5363e"))));

        moreButton.setTextColor(Color.parseColor("#" + helper.getString3("COLOR_MOREBUTTON_TEXT", "ffffff")));
        titleView.setTextColor(Color.parseColor("#" + helper.getString3("COLOR_LIST_TITLE_TEXT", "000000")));
        titleView.setTypeface(typeface);
        titleView.setTextDirection(localeHelper.getTextDirection());
        titleView.setLayoutDirection(localeHelper.getLayoutDirection());
        recyclerView.setNestedScrollingEnabled(false);

        ShopSettings settings = new ShopSettings(activity);
        // Any setting value other than 1 selects mode 2, so 0 and 3 both give mode 2.
        if (settings.getIntSetting("DEFAULT_PRODUCT_CELL", 1) == 1) {
            layoutMode = 1;
        } else {
            layoutMode = 2;
        }
    }

    private void setupListeners() {
        moreButton.setOnClickListener(new ProductsMoreClickListener(this));
    }

    /**
     * title must not be null, since it is compared with equals, and the Boolean flags are unboxed,
     * so they must not be null either.
     */
    public void loadProducts(IdListRequest productQuery, String title, Boolean isGrid, Boolean showMoreButton) {
        Boolean isLinear;

        // isLinear is the inverse of isGrid and is passed to whichever adapter is built.
        isLinear = false;
        if (!isGrid) {
            isLinear = true;
        }

        this.productQuery = productQuery;
        this.isGrid = isGrid;
        // A fresh list on each call; it is handed to the adapter, and ProductsLoadCallback appends
        // the loaded products to this same list.
        items = new ArrayList<>();

        // layoutMode was fixed by applyStyle in the constructor; mode 1 uses ProductAdapter, and
        // mode 2 uses ProductAdapter2 plus a receiver that refreshes on basket changes.
        switch (layoutMode) {
            case 1:
                linearAdapter = new ProductAdapter(activity, R.layout.cell_list_pthem1_1, items, isLinear);
                recyclerView.setAdapter(linearAdapter);
                break;
            case 2:
                activity.registerReceiver(basketReceiver, new IntentFilter("basket-was-changed"));
                gridAdapter = new ProductAdapter2(activity, R.layout.cell_list_pthem2_2, items, isLinear);
                recyclerView.setAdapter(gridAdapter);
                break;
        }
        recyclerView.showShimmerAdapter();

        new ItemLoader(activity, productQuery, loadCallback).fetch(1);

        // An empty title hides the title view instead of showing blank text.
        if (title.equals("")) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
        }

        if (!showMoreButton) {
            moreButton.setVisibility(GONE);
        }
    }

    /**
     * Called by ProductsBasketReceiver; redraws the adapter for the current mode, which
     * loadProducts must already have created.
     */
    public void refresh() {
        switch (layoutMode) {
            case 1:
                linearAdapter.notifyDataSetChanged();
                break;
            case 2:
                gridAdapter.notifyDataSetChanged();
                break;
        }
    }
}
