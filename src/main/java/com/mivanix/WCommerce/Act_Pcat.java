/*
 * Browses the category tree held in the local ProductDatabase, one level at a time, inside a
 * single screen. onCreate reads the start parent from "ext_cat", builds either the image grid or
 * the list adapter over the shared categories list, registers CategoryReloadReceiver and loads the
 * first level. Moving down is handled by the click listeners, which are handed this activity;
 * onBackPressed moves up by reading the database again, and both directions share depth, parentId,
 * the bar title and the categories list. After each change refreshCategories redraws whichever
 * adapter exists and loadProductSections rebuilds the products section for the current level.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.banner.ProductsListView;
import app.basket.CategoryAdapter2;
import app.basket.CategoryImageAdapter;
import app.network.IdListRequest;
import app.ui.touch.RecyclerItemClickListener;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.CartItem;
import com.valreria.setting.model2.ProductDatabase;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Standard category browser. The categories come from the local ProductDatabase, which the
 * settings sync fills from the server; the screen moves down the tree in place by swapping the
 * contents of the categories list, and waits for the "update_cat" broadcast when the database is
 * still empty.
 */
public class Act_Pcat extends AppCompatActivity {
    Context context;
    LocaleHelper directionHelper;
    PrefHelper settings;
    ShopSettings jsonSettings;
    /**
     * Parent id of the level opened first, "0" for the root; set from the "ext_cat" extra.
     */
    String extCatId = "0";
    /**
     * Id of the category whose children are shown.
     */
    int parentId;
    /**
     * How many levels below the first one the screen is.
     */
    int depth = 0;
    /**
     * Handed to the adapter by reference; every level change clears and refills this list in
     * place.
     */
    List<CartItem> categories = new ArrayList<>();
    CategoryImageAdapter gridAdapter;
    CategoryAdapter2 listAdapter;

    RecyclerView categoryList;
    LinearLayout sectionsLayout;
    ContentLoadingProgressBar progressView;
    TextView titleText;
    LinearLayout backLayout;
    TextView backIcon;
    TextView backText;
    Typeface textTypeface;
    Typeface iconTypeface;

    /**
     * Created with the activity, registered in onCreate for "update_cat" and unregistered in
     * onDestroy.
     */
    CategoryReloadReceiver reloadReceiver = new CategoryReloadReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        directionHelper = new LocaleHelper(getBaseContext());
        context = directionHelper.applyLocale();
        settings = new PrefHelper(getBaseContext());
        // The settings JSON is read from the stored "pref_jsonsetting" string; an empty default
        // gives ShopSettings an empty string.
        jsonSettings = new ShopSettings(settings.getString3("pref_jsonsetting", ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_pcat);
        getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());

        if (getIntent().hasExtra("ext_cat")) {
            extCatId = getIntent().getStringExtra("ext_cat");
        }
        // The "ext_cat" extra must be an integer string, or Integer.parseInt throws here.
        parentId = Integer.parseInt(extCatId);

        initViews();
        // The receiver stays registered for the whole life of the screen, so a sync finishing at
        // any point can fill an empty list.
        registerReceiver(reloadReceiver, new IntentFilter("update_cat"));
        loadCategories();
    }

    private void initViews() {
        textTypeface = PrefHelper.getSelectedTypeface(this);
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        titleText = (TextView) findViewById(R.id.bar_txt_cat);
        titleText.setTypeface(textTypeface);
        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(textTypeface);
        progressView = (ContentLoadingProgressBar) findViewById(R.id.pcat_progress);
        sectionsLayout = (LinearLayout) findViewById(R.id.pcat_ln_sections);
        categoryList = (RecyclerView) findViewById(R.id.pcat_recycl);
        // Nested scrolling is off, so the grid or list scrolls with the page above the product
        // sections.
        categoryList.setNestedScrollingEnabled(false);

        // "1" (the default) shows the image grid, any other value the list with a select mark.
        if (jsonSettings.getStringSetting("category_them", "1").equals("1")) {
            categoryList.setLayoutManager(new GridLayoutManager(this, 2));
            // Two columns, each cell told half the screen width: a 1080 px wide screen gives 540
            // px cells.
            gridAdapter = new CategoryImageAdapter(this, R.layout.cell_pcat_grid, categories, getScreenWidth() / 2);
            categoryList.setAdapter(gridAdapter);
            // The grid reports taps through a touch listener on the RecyclerView, while the list
            // adapter takes its click listener directly.
            categoryList.addOnItemTouchListener(new RecyclerItemClickListener(this, new CategoryGridClickListener(this)));
        } else {
            categoryList.setLayoutManager(new LinearLayoutManager(this));
            listAdapter = new CategoryAdapter2(this, R.layout.cell_pcat_list, categories, new CategoryClickListener2(this));
            categoryList.setAdapter(listAdapter);
        }
        backLayout.setOnClickListener(new BackClickListener(this));

        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        int barText = Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        titleText.setTextColor(barText);
        backIcon.setTextColor(barText);
        backText.setTextColor(barText);
    }

    /**
     * Shows the first level from the database. An empty database keeps the progress bar until the
     * sync broadcasts "update_cat" and CategoryReloadReceiver fills the list.
     */
    private void loadCategories() {
        ProductDatabase productDatabase = new ProductDatabase(this);
        productDatabase.open();
        // The first level is every row whose parent column equals extCatId, e.g. "0" for the root.
        categories.addAll(productDatabase.query("parent = ?", extCatId));
        productDatabase.close();
        // An empty result leaves the progress bar up and skips the refresh and sections until the
        // reload broadcast.
        if (categories.size() == 0) {
            progressView.show();
            return;
        }
        progressView.hide();
        refreshCategories();
        loadProductSections();
    }

    final void refreshCategories() {
        // Exactly one adapter is set, by the theme choice in initViews, so the other branch always
        // has a non-null adapter.
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Below a chosen category the screen shows that category's products as one section; the first
     * level shows none.
     */
    final void loadProductSections() {
        // Old sections are removed on every call, so the first level ends up with none.
        sectionsLayout.removeAllViews();
        if (depth == 0) {
            return;
        }
        IdListRequest request = new IdListRequest();
        // The section asks for products of the category whose children are shown.
        request.categoryIds = String.valueOf(parentId);
        ProductsListView section = new ProductsListView(this);
        // An empty category hides its section instead of showing an empty one.
        section.hideWhenEmpty = true;
        // The bar title names the current category and becomes the section's heading.
        section.loadProducts(request, titleText.getText().toString(), false, true);
        sectionsLayout.addView(section);
    }

    /**
     * Goes up one level; at the first level it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (depth == 0) {
            super.onBackPressed();
            return;
        }
        ProductDatabase productDatabase = new ProductDatabase(this);
        productDatabase.open();
        // The parent of the shown level is found among the rows that have it as their id.
        List<CartItem> current = productDatabase.query("id = ?", String.valueOf(parentId));
        // When that row is missing, the start parent extCatId is used. Example: parentId 15 with
        // getCount() 7 gives upperId 7, then the level shown is the rows with parent 7.
        int upperId = current.size() > 0 ? current.get(0).getCount() : Integer.parseInt(extCatId);
        List<CartItem> upperLevel = productDatabase.query("parent = ?", String.valueOf(upperId));
        List<CartItem> upperParent = productDatabase.query("id = ?", String.valueOf(upperId));
        productDatabase.close();

        depth--;
        parentId = upperId;
        // The title is the upper parent's name only while still below the first level; reaching
        // depth 0 always brings back the screen's own title.
        if (upperParent.size() > 0 && depth > 0) {
            titleText.setText(upperParent.get(0).getTitle());
        } else {
            titleText.setText(getResources().getString(R.string.title_act_pcat));
        }
        // Refilled in place so the adapter, which holds this list, sees the upper level.
        categories.clear();
        categories.addAll(upperLevel);
        refreshCategories();
        loadProductSections();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception here is ignored so onDestroy still finishes.
        try {
            unregisterReceiver(reloadReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Width in pixels of the default display, used for the grid cell size.
     */
    public int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
