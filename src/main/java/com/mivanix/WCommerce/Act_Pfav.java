/*
 * Lists the products saved as favourites, read from the JSON string stored under "pref_jsonfav".
 * onCreate builds the bar and the list once; onResume calls loadFavorites, which rebuilds the
 * shared favorites list in place and shows the empty text when it is empty.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basket.ProductAdapter;
import app.ui.touch.ListTouchListener;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Lists the favourite products saved by the product page under "pref_jsonfav"; the list is read
 * again on every resume, so a product taken out of the favourites leaves it.
 */
public class Act_Pfav extends AppCompatActivity {
    Context context;
    LocaleHelper directionHelper;
    PrefHelper settings;
    /**
     * The adapter holds this very list, so loadFavorites clears and refills it rather than
     * replacing it.
     */
    List<Product> favorites = new ArrayList<>();
    ProductAdapter adapter;
    RecyclerView favoriteList;
    TextView emptyText;
    LinearLayout closeLayout;
    TextView backIcon;
    TextView backText;
    TextView titleText;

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
        setContentView(R.layout.act_pfav);
        getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());

        Typeface textTypeface = PrefHelper.getSelectedTypeface(this);
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        emptyText = (TextView) findViewById(R.id.pfav_txt_empty);
        emptyText.setTypeface(textTypeface);
        closeLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(textTypeface);
        titleText = (TextView) findViewById(R.id.bar_txt_cat);
        titleText.setTypeface(textTypeface);
        favoriteList = (RecyclerView) findViewById(R.id.pfav_recycl);
        favoriteList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductAdapter(this, R.layout.cell_list_pthem1_1, favorites, true);
        favoriteList.setAdapter(adapter);
        // Taps on rows reach PfavItemClickListener through a touch listener on the RecyclerView.
        favoriteList.addOnItemTouchListener(new ListTouchListener(this, new PfavItemClickListener(this)));
        closeLayout.setOnClickListener(new PfavCloseListener(this));

        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        int barText = Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        backIcon.setTextColor(barText);
        backText.setTextColor(barText);
        titleText.setTextColor(barText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so changes made on other screens show when returning here.
        loadFavorites();
    }

    final void loadFavorites() {
        // Cleared first so repeated resumes do not stack copies of the same products.
        favorites.clear();
        try {
            // With no saved favourites the stored default is ""; if parsing throws, the list stays
            // empty after the clear.
            favorites.addAll(Product.parseProductList(settings.getString3("pref_jsonfav", "")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        // The empty text shows exactly when the list ended up with no products, whether from no
        // favourites or a parse failure.
        emptyText.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
