/*
 * Searches the shop's products for a typed word and shows the results in a two-column grid. One
 * PsearchClickListener handles the search button, the keyboard's action key and the back bar.
 * search clears the shared list, shows the progress bar and starts a GetRequestTask whose answer
 * goes to PsearchLoadCallback. There is no paging, so each search replaces the whole list.
 */
package com.mivanix.WCommerce;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basket.ProductAdapter;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Product search: the typed word goes to the shop's search address and the found products are
 * listed; a tap on one opens it like any product cell.
 */
public class Act_Psearch extends AppCompatActivity {
    Context context;
    LocaleHelper directionHelper;
    PrefHelper settings;
    /**
     * Shared with the adapter, so it is cleared and the adapter notified before each new search.
     */
    List<Product> products = new ArrayList<>();
    ProductAdapter adapter;

    EditText wordEdit;
    TextView searchButton;
    TextView backIcon;
    LinearLayout backLayout;
    ProgressBar progressBar;
    TextView emptyText;
    RecyclerView productList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        directionHelper = new LocaleHelper(getBaseContext());
        context = directionHelper.applyLocale();
        settings = new PrefHelper(getBaseContext());
        // The status bar color can only be set from API 21; the stored hex gets a '#' prefix
        // before parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_psearch);
        // Mirrors the layout for right-to-left locales as LocaleHelper decides.
        getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());

        Typeface textTypeface = PrefHelper.getSelectedTypeface(this);
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        wordEdit = (EditText) findViewById(R.id.psearch_edt_word);
        wordEdit.setTypeface(textTypeface);
        // The typed word follows the locale's text direction, so right-to-left text starts from
        // the right edge.
        wordEdit.setTextDirection(directionHelper.getTextDirection());
        searchButton = (TextView) findViewById(R.id.psearch_img_search);
        searchButton.setTypeface(iconTypeface);
        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        progressBar = (ProgressBar) findViewById(R.id.psearch_progress);
        emptyText = (TextView) findViewById(R.id.psearch_txt_empty);
        emptyText.setTypeface(textTypeface);
        productList = (RecyclerView) findViewById(R.id.psearch_recycl);
        productList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ProductAdapter(this, R.layout.cell_list_pthem1_1, products, false);
        productList.setAdapter(adapter);

        // One listener instance serves three kinds of event: button clicks, the keyboard action
        // and the back bar.
        PsearchClickListener clickListener = new PsearchClickListener(this);
        searchButton.setOnClickListener(clickListener);
        wordEdit.setOnEditorActionListener(clickListener);
        backLayout.setOnClickListener(clickListener);

        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        int barText = Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        searchButton.setTextColor(barText);
        backIcon.setTextColor(barText);
    }

    /**
     * An empty word asks nothing of the server.
     */
    final void search() {
        // Trimmed first, so a word of only spaces counts as empty and "  shoe " is sent as "shoe".
        String word = wordEdit.getText().toString().trim();
        if (word.equals("")) {
            return;
        }
        // Old results are removed before the request starts, so they never mix with the new
        // answer.
        products.clear();
        adapter.notifyDataSetChanged();
        // The empty note is hidden while the search runs.
        emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The word is put into the address built by ApiUrls.searchProductsUrl.
        GetRequestTask task = new GetRequestTask(this, ApiUrls.searchProductsUrl(getBaseContext(), word));
        // The listener is attached before start, so the answer has somewhere to go.
        task.setListener(new PsearchLoadCallback(this));
        task.start();
    }
}
