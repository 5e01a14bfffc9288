/*
 * Shows a browsable category tree, with the categories fetched from the server and each level read
 * back from a local CategoryDatabase. onCreate applies the locale and the stored colours, builds
 * the views, starts the request that CategoryLoadListener handles, and registers the back and row
 * listeners. CategoryLoadListener saves the categories, fills categories with the rows whose
 * parent is 0, and creates the adapter. CategoryItemClickListener and onBackPressed then refill
 * that list to move down or up one level, tracking the current level in selectedCategoryId.
 */
package com.mivanix.modules.customcategory.Act;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.category.CategoryGridAdapter;
import app.category.CategoryListAdapter;
import app.category.url.CategoryUrlBuilder;
import app.category.cache.CategoryDatabase;
import app.category.model.Category;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.touch.SingleItemTouchListener;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Act_CustomCat extends AppCompatActivity implements Serializable {

    public static String EXTRA_CLASS_NAME = "ext_classname";

    RecyclerView categoryList;
    LocaleHelper themeHelper;
    /**
     * Holds the rows on screen. CategoryLoadListener replaces the list once; after that, the click
     * and back handlers refill it in place and notify the adapter built from it.
     */
    List<Category> categories = new ArrayList<>();
    PrefHelper settingsStore;
    Context context;
    /**
     * Id of the category whose children are shown. The default 0 means the top level, which
     * matches the "parent = 0" query used for the root rows.
     */
    int selectedCategoryId;
    RelativeLayout actionBarLayout;
    public Typeface textFont;
    public Typeface iconFont;
    TextView titleText;
    TextView catIcon;
    LinearLayout backLayout;
    TextView backText;
    TextView backIcon;
    ShopSettings jsonSetting;
    RelativeLayout barLayout;
    ProgressView progressView;

    CategoryListAdapter listAdapter;
    CategoryGridAdapter gridAdapter;


    private void loadCategories() {
        progressView.start();
        GetRequestTask catTask = new GetRequestTask(context, CategoryUrlBuilder.categoryUrl(this));
        catTask.setListener(new CategoryLoadListener(this));
        catTask.start();

    }

    private void initViews() {
        textFont = PrefHelper.getSelectedTypeface(this);
        iconFont = PrefHelper.getDefaultTypeface(this);


        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);

        backText = (TextView) findViewById(R.id.bar_txt_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);

        backText.setTypeface(textFont);
        backIcon.setTypeface(iconFont);


        titleText = (TextView) findViewById(R.id.bar_txt_cat);
        catIcon = (TextView) findViewById(R.id.bar_img_cat);

        titleText.setTypeface(textFont);
        catIcon.setTypeface(iconFont);


        actionBarLayout = (RelativeLayout) findViewById(R.id.bar);
        categoryList = (RecyclerView) findViewById(R.id.customcat_recycl);

        // This two-column grid is used when category_them is anything other than "1". The
        // single-column vertical layout is used for "1", which is also the default when the
        // setting is missing.
        GridLayoutManager mLayoutManagerHorizental = new GridLayoutManager(this, 2);

        LinearLayoutManager mLayoutManagerVertical = new LinearLayoutManager(this);
        mLayoutManagerVertical.setOrientation(RecyclerView.VERTICAL);

        // The same category_them check picks the adapter in CategoryLoadListener. A value of "1"
        // pairs this vertical layout with CategoryGridAdapter and zero spacing. Any other value
        // gives the grid CategoryListAdapter and a spacing of 2 on every side.
        if (jsonSetting.getStringSetting("category_them", "1").equals("1")) {
            categoryList.addItemDecoration(new SpaceDecoration(0, 0, 0, 0));
            categoryList.setLayoutManager(mLayoutManagerVertical);
        } else {
            categoryList.addItemDecoration(new SpaceDecoration(2, 2, 2, 2));
            categoryList.setLayoutManager(mLayoutManagerHorizental);
        }


        barLayout = (RelativeLayout) findViewById(R.id.customcat_rlbar);
        progressView = (ProgressView) findViewById(R.id.customcat_pview);

        applyThemeColors();

    }


    private void applyThemeColors() {
        // Stored colours are hex digits without the leading "#", so one is prepended; for example,
        // the default f5363e becomes #f5363e. A stored value that is not a valid colour makes
        // Color.parseColor throw.
        actionBarLayout.setBackgroundColor(Color.parseColor("#"
                + settingsStore.getString(
                "COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        titleText.setTextColor(Color.parseColor("#"
                + settingsStore.getString(
                "COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        catIcon.setTextColor(Color.parseColor("#"
                + settingsStore.getString(
                "COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backText.setTextColor(Color.parseColor("#"
                + settingsStore.getString(
                "COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        backIcon.setTextColor(Color.parseColor("#"
                + settingsStore.getString(
                "COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));


    }

    private void setListeners() {

        backLayout.setOnClickListener(new BackClickListener(this));

        // SingleItemTouchListener passes row taps to CategoryItemClickListener, which either
        // descends into a category or opens a leaf.
        categoryList.addOnItemTouchListener(new SingleItemTouchListener(this,new CategoryItemClickListener(this)));

    }


    @Override
    public void onBackPressed() {
        // At the top level, back leaves the screen. It goes to the parent activity when this one
        // is embedded, and otherwise finishes.
        if (selectedCategoryId == 0) {
            if (getParent() != null) getParent().onBackPressed();
            else finish();

        } else {
            // Go up one level in the category tree
            try {

                CategoryDatabase database = new CategoryDatabase(getBaseContext());
                database.open();
                // Moves up one level. The last clicked category is looked up, its siblings (the
                // rows sharing its parent) become the new list, and its parent id becomes the
                // current level. For example, after opening category 12 whose parent is 3, back
                // shows the children of 3 and sets selectedCategoryId to 3.
                Category selectedCat = database.queryCategories("id_cat = " + selectedCategoryId).get(0);
                List<Category> parents = database.queryCategories("parent = " + selectedCat.getParent());

                selectedCategoryId = parents.get(0).getParent();
                List<Category> fathers = database.queryCategories("id_cat = " + selectedCategoryId);
                database.close();

                // When no row has the new id, as happens for 0, this is the top level, so the
                // default title is shown.
                if (fathers.size() > 0) {
                    titleText.setText(fathers.get(0).getName());

                } else {
                    titleText.setText(getResources().getString(R.string.title_act_pcat));

                }

                categories.removeAll(categories);
                categories.addAll(parents);
                if (jsonSetting.getStringSetting("category_them", "1").equals("1")) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                titleText.setText(getResources().getString(R.string.title_act_pcat));
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        themeHelper = new LocaleHelper(getBaseContext());
        // The locale-applied context is kept in context, which is used later for the category
        // request and the error alert. themeHelper also supplies the layout direction applied
        // after setContentView.
        context = themeHelper.applyLocale();

        settingsStore = new PrefHelper(getBaseContext());
        jsonSetting = new ShopSettings(settingsStore.getString("pref_jsonsetting", ""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#"
                    + settingsStore.getString(
                    "COLOR_GENERAL_STATUSBAR_BG", "f53600")));

        }

        setContentView(R.layout.act_customcat);

        getWindow().getDecorView().setLayoutDirection(themeHelper.getLayoutDirection());

        // The order of these calls matters. jsonSetting must exist before initViews reads
        // category_them, and the views must be found before loadCategories starts the progress
        // view and setListeners attaches the handlers.
        initViews();
        loadCategories();
        setListeners();


    }

    /**
     * Returns the display width in pixels, which is passed to CategoryListAdapter when the grid
     * layout is in use.
     */
    public int getScreenWidth() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

}
