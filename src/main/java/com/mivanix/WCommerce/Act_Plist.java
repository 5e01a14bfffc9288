package com.mivanix.WCommerce;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basket.ProductAdapter;
import app.checkout.SortDialogFragment;
import app.network.IdListRequest;
import app.network.ItemLoader;

import com.mivanix.aftab8.R;
import com.valreria.filter.Act.Act_Filter;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Product list for the request passed as JSON under EXTRA_IDS (category, tag, vendor or product ids).
 * Pages load through ItemLoader as the list scrolls, the sort dialog changes the request's order
 * and the filter screen its filter; each change loads the list again from page 1.
 */
public class Act_Plist extends AppCompatActivity {
    public static String EXTRA_IDS = "ext_ids";
    static final int REQUEST_FILTER = 7;

    Context context;
    LocaleHelper directionHelper;
    PrefHelper settings;
    IdListRequest request = new IdListRequest();
    List<Product> products = new ArrayList<>();
    ProductAdapter adapter;
    /**
     * Last page asked for; 0 before the first load.
     */
    int page = 0;
    boolean loading = false;
    /**
     * Set when a page comes back empty, so scrolling asks for no more.
     */
    boolean lastPage = false;

    RecyclerView productList;
    ProgressBar progressBar;
    TextView emptyText;
    TextView sortButton;
    TextView filterButton;
    LinearLayout backLayout;
    TextView backIcon;
    TextView backText;
    Typeface textTypeface;
    Typeface iconTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        directionHelper = new LocaleHelper(getBaseContext());
        context = directionHelper.applyLocale();
        settings = new PrefHelper(getBaseContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_plist);
        getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());

        // An extra that can't be read leaves an empty request, which lists the shop's products.
        try {
            request = IdListRequest.fromJsonString(getIntent().getStringExtra(EXTRA_IDS));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SortDialogFragment sortDialog = (SortDialogFragment) getSupportFragmentManager().findFragmentByTag("sort");
        if (sortDialog != null) {
            sortDialog.listener = new PlistSortListener(this);
            sortDialog.orderBy = request.sort;
        }

        initViews();
        reload();
    }

    private void initViews() {
        textTypeface = PrefHelper.getSelectedTypeface(this);
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(textTypeface);
        sortButton = (TextView) findViewById(R.id.plist_txt_sort);
        sortButton.setTypeface(textTypeface);
        filterButton = (TextView) findViewById(R.id.plist_txt_filter);
        filterButton.setTypeface(textTypeface);
        // The filter screen reads the features of one category, so it is offered only for a
        // category slug.
        if (request.categoryIds.equals("")) {
            filterButton.setVisibility(View.GONE);
        }
        progressBar = (ProgressBar) findViewById(R.id.plist_progress);
        emptyText = (TextView) findViewById(R.id.plist_txt_empty);
        emptyText.setTypeface(textTypeface);

        productList = (RecyclerView) findViewById(R.id.plist_recycl);
        productList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ProductAdapter(this, R.layout.cell_list_pthem1_1, products, false);
        productList.setAdapter(adapter);
        productList.addOnScrollListener(new PlistScrollListener(this));

        backLayout.setOnClickListener(new PlistBackClickListener(this));
        sortButton.setOnClickListener(new PlistSortClickListener(this));
        filterButton.setOnClickListener(new PlistFilterClickListener(this));

        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        int barText = Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        backIcon.setTextColor(barText);
        backText.setTextColor(barText);
        sortButton.setTextColor(barText);
        filterButton.setTextColor(barText);
    }

    /**
     * Empties the list and loads page 1 of the current request.
     */
    final void reload() {
        products.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        lastPage = false;
        loadNextPage();
    }

    final void loadNextPage() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        page++;
        new ItemLoader(this, request, new PlistLoadCallback(this)).fetch(page);
    }

    /**
     * An id list comes back whole in one answer; other requests are paged.
     */
    final boolean isPaged() {
        return request.getIdList().size() == 0;
    }

    final void showSortDialog() {
        SortDialogFragment dialog = new SortDialogFragment(new PlistSortListener(this), request.sort);
        dialog.show(getSupportFragmentManager(), "sort");
    }

    final void openFilter() {
        Intent intent = new Intent(this, Act_Filter.class);
        intent.putExtra(Act_Filter.EXTRA_SLUG, request.categoryIds);
        intent.putExtra(Act_Filter.EXTRA_TAXONOMY, Act_Filter.PRODUCT_CAT);
        intent.putExtra(Act_Filter.EXTRA_SELECTED, request.filter);
        startActivityForResult(intent, REQUEST_FILTER);
    }

    /**
     * The filter screen answers with the chosen features under EXTRA_SELECTED; an empty answer
     * clears the filter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null) {
            request.filter = data.getStringExtra(Act_Filter.EXTRA_SELECTED);
            reload();
        }
    }
}
