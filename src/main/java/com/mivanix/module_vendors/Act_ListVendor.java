/*
 * Shows the store's vendors filtered by a chosen city, and lets the user tap a vendor or change
 * the city. onCreate sets the locale, status-bar color and layout, then finds the views, wires the
 * back button, item taps and city label to listener classes, and calls fetchVendors. fetchVendors
 * first renders the current allVendors through showVendors, then starts an HTTP load whose
 * callback receives this activity. showVendors rebuilds cityVendors from allVendors using the
 * saved city filter, installs a new adapter and updates the city label.
 */
package com.mivanix.module_vendors;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.HttpTask;
import app.ui.touch.ListTouchListener;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

public class Act_ListVendor extends AppCompatActivity {

    Typeface appTypeface, iconTypeface;
    PrefHelper settings;
    ShopSettings jsonSettings;
    LocaleHelper rtlHelper;
    Context context;

    RecyclerView vendorList;
    TextView backText, titleText, cityText;
    TextView backIcon, titleIcon;
    LinearLayout backButton, mainLayout;


    /**
     * Holds every vendor; showVendors filters it without changing it.
     */
    List<Vendor> allVendors = new ArrayList<>();
    /**
     * The filtered subset the adapter shows, replaced on every showVendors call.
     */
    List<Vendor> cityVendors = new ArrayList<>();

    VendorAdapter adapter;


    /**
     * The layout manager uses the locale context, so this must run after onCreate has set context.
     */
    private void initViews() {
        appTypeface = PrefHelper.getSelectedTypeface(getBaseContext());
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(appTypeface);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        titleText = (TextView) findViewById(R.id.bar_txt_title);
        titleText.setTypeface(appTypeface);
        titleIcon = (TextView) findViewById(R.id.bar_img_title);
        titleIcon.setTypeface(iconTypeface);

        cityText = (TextView) findViewById(R.id.act_vendorlist_txt);
        cityText.setTypeface(appTypeface);
        mainLayout = (LinearLayout) findViewById(R.id.vendor_lnmain);

        backButton = (LinearLayout) findViewById(R.id.bar_rl_back);

        vendorList = (RecyclerView) findViewById(R.id.recyclerview_vendor);
        vendorList.setHasFixedSize(true);
        vendorList.addItemDecoration(new SpaceDecoration(4, 4, 4, 4));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        vendorList.setLayoutManager(manager);


    }

    /**
     * Apply listener to button
     */
    private void setListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        // Item taps are detected by a touch listener on the whole RecyclerView and passed to
        // VendorClickListener, rather than by click listeners on each row.
        vendorList.addOnItemTouchListener(new ListTouchListener(context, new VendorClickListener(this)));
        cityText.setOnClickListener(new FilterClickListener(this));
    }


    /**
     * Each color preference holds hex digits only, so "#" is prefixed before parsing.
     */
    private void applyColors() {
        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        ((RelativeLayout) findViewById(R.id.act_vendor)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        backIcon.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rtlHelper = new LocaleHelper(getBaseContext());
        context = rtlHelper.applyLocale();
        settings = new PrefHelper(getBaseContext());
        jsonSettings = new ShopSettings(settings.getString3("pref_jsonsetting", ""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();// in Activity's onCreate()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        setContentView(R.layout.act_listvendor);
        getWindow().getDecorView().setLayoutDirection(rtlHelper.getLayoutDirection());

        // initViews must come first, because setListeners and fetchVendors use the views it finds.
        initViews();
        setListeners();
        fetchVendors();
        applyColors();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calling showVendors before the request shows the current allVendors (empty on the first run)
     * and the city label straight away, instead of waiting for the network.
     */
    public void fetchVendors() {
        showVendors();
        HttpTask loadVendor = new HttpTask(this);
        loadVendor.setCallback(new VendorsLoadListener(this));
        // VendorsLoadListener receives this activity, so the response can be handed back to it.
        loadVendor.loadUrl(ApiUrls.vendorsUrl(this));
    }

    // filter by the selected city
    final void showVendors() {
        // apply filter
        cityVendors = Vendor.filterByCity(this, allVendors);

        // A new adapter is built on every call rather than updating the old one; it keeps
        // cityVendors by reference.
        adapter = new VendorAdapter(context, R.layout.cell_adp_list_vendor, cityVendors);
        vendorList.setAdapter(adapter);

        // apply texts
        String city = Vendor.loadCityFilter(this);
        // An empty saved city means no filter and is shown with the "all" label; otherwise the
        // city name follows the label text.
        if (city.equals("")) {
            cityText.setText("انتخاب شهر : همه");
        } else {
            cityText.setText(" انتخاب شهر :" + city);
        }
    }

}
