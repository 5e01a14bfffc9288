/*
 * Builds a stack of product sections, one for each category id in the comma-separated "ext_cat"
 * extra. Each id is looked up in the local ProductDatabase for its name, which becomes the heading
 * of a ProductsListView loading that category's products.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.banner.ProductsListView;
import app.network.IdListRequest;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.CartItem;
import com.valreria.setting.model2.ProductDatabase;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

/**
 * Products of the categories given as comma-separated ids under "ext_cat": one section per
 * category, titled with the category's name and with a button to its full list.
 */
public class Act_Pcat_ListProduct extends AppCompatActivity {
    Context context;
    LocaleHelper directionHelper;
    PrefHelper settings;
    /**
     * Stays "" when the extra is missing, which yields no sections.
     */
    String categoryIds = "";
    LinearLayout sectionsLayout;
    LinearLayout backLayout;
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
        setContentView(R.layout.act_pcat_listproduct);
        getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());
        // A missing extra and a null value both leave categoryIds at "".
        if (getIntent().getStringExtra("ext_cat") != null) {
            categoryIds = getIntent().getStringExtra("ext_cat");
        }

        Typeface textTypeface = PrefHelper.getSelectedTypeface(this);
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        sectionsLayout = (LinearLayout) findViewById(R.id.pcat_ln_sections);
        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(textTypeface);
        titleText = (TextView) findViewById(R.id.bar_txt_cat);
        titleText.setTypeface(textTypeface);
        backLayout.setOnClickListener(new ListBackClickListener(this));

        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        int barText = Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        backIcon.setTextColor(barText);
        backText.setTextColor(barText);
        titleText.setTextColor(barText);

        loadSections();
    }

    private void loadSections() {
        ProductDatabase productDatabase = new ProductDatabase(this);
        productDatabase.open();
        // Ids are split on commas and blanks are skipped: "12, ,34" gives "12", " " and "34", and
        // only 12 and 34 become sections.
        for (String id : categoryIds.split(",")) {
            if (id.trim().equals("")) {
                continue;
            }
            // Each id must be an integer string, or Integer.parseInt throws; parsing then printing
            // it turns "012" into "12" for the lookup.
            List<CartItem> found = productDatabase.query("id = ?", String.valueOf(Integer.parseInt(id.trim())));
            // An id with no matching row gets an empty heading but still gets its section.
            String title = found.size() > 0 ? found.get(0).getTitle() : "";
            IdListRequest request = new IdListRequest();
            // The request takes the trimmed text as written, not the parsed number.
            request.categoryIds = id.trim();
            ProductsListView section = new ProductsListView(this);
            // hideWhenEmpty is left unset here, unlike in Act_Pcat.
            section.loadProducts(request, title, false, true);
            sectionsLayout.addView(section);
        }
        // One database connection serves every lookup in the loop and is closed only after all
        // sections are added.
        productDatabase.close();
    }
}
