/*
 * Builds a screen with four tabs, whose ids are tabId_home, tabId_cat, tabId_buy and tabId_search,
 * each hosting its own activity, and colours the tab bar from stored shop settings. onCreate
 * applies the locale, loads preferences and settings, then calls setupTabs, which adds the tabs
 * and styles their title views, and then animateTabs, which needs those views to exist. selectTab
 * recolours titles and icons, switches the shown tab and keeps currentTabId in step with the tab
 * index. onBackPressed reads currentTabId and either returns to home or runs a two-press exit that
 * counts visits in preferences.
 */
package com.mivanix.WCommerce;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanix.Api.ApiConfig;
import com.mivanix.aftab8.R;
import com.mivanix.modules.customcategory.Act.Act_CustomCat;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.IconTinter;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import ui.anim.effects.EffectAnimation;
import ui.anim.effects.ViewEffects;

public class Act_NavigationButton extends TabActivity {
    TabHost tabHost;
    /**
     * Id of the tab selectTab last applied; it starts on home so setupTabs opens that tab, and
     * onBackPressed uses it to choose between going home and exiting.
     */
    public String currentTabId = "tabId_home";
    TextView homeTab;
    TextView buyTab;
    TextView catTab;
    TextView searchTab;
    Context context;
    com.valreria.setting.prefs.PrefHelper prefs;
    com.valreria.setting.model.ShopSettings settings;
    /**
     * Set in onCreate to "#90" followed by the stored hex, so the default ffffff gives #90ffffff,
     * a colour string with alpha 0x90.
     */
    String actionBarTextColor;
    TabWidget tabWidget;
    Typeface fontTypeface;
    LocaleHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // To keep lock in portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The locale is applied first, and the context it returns is used for preferences, fonts
        // and string lookups so those follow the chosen language.
        helper = new LocaleHelper(this);
        context = helper.applyLocale();

        // Fetch Shared Preferences data
        prefs = new com.valreria.setting.prefs.PrefHelper(context);

        // Shop settings are built from the JSON string stored under pref_jsonsetting, with an
        // empty string passed when nothing is stored; the tab bar colours in setupTabs and
        // selectTab come from this object.
        settings = new ShopSettings(prefs.getString3(
                "pref_jsonsetting", ""));

        fontTypeface = PrefHelper.getSelectedTypeface(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Stored colours are hex without the hash, so the default f53600 becomes #f53600; a
            // stored value that is not valid hex makes Color.parseColor throw.
            window.setStatusBarColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        setContentView(R.layout.act_navigationbtn);
        // Set after setContentView so the inflated tab layout follows the locale's left-to-right
        // or right-to-left direction.
        getWindow().getDecorView().setLayoutDirection(helper.getLayoutDirection());
        // Get Hosted TabWiget
        tabHost = getTabHost();
        tabWidget = this.getTabWidget();
        // Action bar text colour with alpha
        actionBarTextColor = "#90" + prefs.getString3(
                "COLOR_GENERAL_ACTIONBAR_TXT", "ffffff");

        // Initialisation of Tabs
        setupTabs();

        // animate Setup
        animateTabs();
    }


    /**
     * Tabs are added in the order search, category, basket, home, which fixes their indices at 0,
     * 1, 2 and 3; the getChildTabViewAt calls below and the index mapping in selectTab rely on
     * that order, so reordering the addTab calls means changing both.
     */
    private void setupTabs() {
        // Tab for Home
        Intent tab_home = new Intent(context, Act_Main.class);
        TabSpec spec_Home = tabHost.newTabSpec("tabId_home").setIndicator(context.getResources().getString(R.string.navigatin_str_home)).setContent(tab_home);

        Intent tab_cat;
        // The category tab's content depends on a feature flag read for the configured server:
        // when it is on, Act_CustomCat opens and receives the Act_Plist class name as an extra,
        // otherwise Act_Pcat opens.
        FeatureFlags flags = new FeatureFlags(ApiConfig.sServer);
        if (flags.getCustomCat()) {

            tab_cat = new Intent()
                    .setClass(this, Act_CustomCat.class)
                    .putExtra(Act_CustomCat.EXTRA_CLASS_NAME, Act_Plist.class.getName());
        } else {
            tab_cat = new Intent().setClass(this,
                    Act_Pcat.class);
        }

        TabSpec spec_Cat = tabHost.newTabSpec("tabId_cat")
                .setIndicator(context.getResources().getString(R.string.navigatin_str_cat))
                .setContent(tab_cat);


        Intent tab_buy = new Intent().setClass(this,
                Act_Basket.class);
        TabSpec spec_Buy = tabHost.newTabSpec("tabId_buy")
                .setIndicator(context.getResources().getString(R.string.navigatin_str_buy))
                .setContent(tab_buy);

        Intent tab_search = new Intent().setClass(this,
                Act_Psearch.class);
        TabSpec spec_Search = tabHost.newTabSpec("tabId_search")
                .setIndicator(context.getResources().getString(R.string.navigatin_str_search))
                .setContent(tab_search);
        tabHost.addTab(spec_Search);
        tabHost.addTab(spec_Cat);
        tabHost.addTab(spec_Buy);


        tabHost.addTab(spec_Home);


        // The tab bar background comes from shop settings, with ff0000 passed as the default.
        tabWidget.setBackgroundColor(settings.getColor("COLOR_GENERAL_TABBAR_BG", "ff0000"));

        // Setup TextViews and Add click Listener
        // Index 0 holds the first spec added, search.
        searchTab = (TextView) tabWidget.getChildTabViewAt(0).findViewById(android.R.id.title);
        // The tag holds the same id given to newTabSpec for this tab, so the title view can be
        // matched back to its tab.
        searchTab.setTag("tabId_search");
        searchTab.setTextSize(13);
        searchTab.setTypeface(fontTypeface);
        searchTab.setGravity(Gravity.CENTER);
        searchTab.setPadding(0, 5, 0, 0);
        // Each title view gets its own listener class, constructed with this activity.
        searchTab.setOnClickListener(new NavTabClickListener(this));

        buyTab = (TextView) tabWidget.getChildTabViewAt(2).findViewById(android.R.id.title);
        buyTab.setTag("tabId_buy");
        buyTab.setTextSize(13);
        buyTab.setTypeface(fontTypeface);
        buyTab.setGravity(Gravity.CENTER);
        buyTab.setPadding(0, 5, 0, 0);
        buyTab.setOnClickListener(new NavTabSelectClickListener(this));


        catTab = (TextView) tabWidget.getChildTabViewAt(1).findViewById(android.R.id.title);
        catTab.setTag("tabId_cat");
        catTab.setTextSize(13);
        catTab.setTypeface(fontTypeface);
        catTab.setGravity(Gravity.CENTER);
        catTab.setPadding(0, 5, 0, 0);
        catTab.setOnClickListener(new NavTabPressClickListener(this));

        // Index 3 holds the last spec added, home.
        homeTab = (TextView) tabWidget.getChildTabViewAt(3).findViewById(android.R.id.title);
        homeTab.setTag("tabId_home");
        homeTab.setTextSize(13);
        homeTab.setTypeface(fontTypeface);
        homeTab.setGravity(Gravity.CENTER);
        homeTab.setPadding(0, 5, 0, 0);
        homeTab.setOnClickListener(new NavTabTapClickListener(this));

        // Called last because it recolours all four title fields, which stay null until the lines
        // above assign them; with the initial currentTabId this opens home at index 3.
        selectTab(currentTabId);
    }

    /**
     * Plays the same slide-down effect, with repeat count 0 and a duration of 1400 ms, on each of
     * the four title views, all started together; it must run after setupTabs because it reads
     * those fields.
     */
    public void animateTabs() {
        EffectAnimation.Builder searchAnim = ViewEffects.create();
        searchAnim.effect(ViewEffects.Effect.SLIDE_DOWN);
        searchAnim.repeat(0);
        searchAnim.duration(1400L);
        searchAnim.playOn(searchTab).start();
        EffectAnimation.Builder buyAnim = ViewEffects.create();
        buyAnim.effect(ViewEffects.Effect.SLIDE_DOWN);
        buyAnim.repeat(0);
        buyAnim.duration(1400L);
        buyAnim.playOn(buyTab).start();
        EffectAnimation.Builder catAnim = ViewEffects.create();
        catAnim.effect(ViewEffects.Effect.SLIDE_DOWN);
        catAnim.repeat(0);
        catAnim.duration(1400L);
        catAnim.playOn(catTab).start();
        EffectAnimation.Builder homeAnim = ViewEffects.create();
        homeAnim.effect(ViewEffects.Effect.SLIDE_DOWN);
        homeAnim.repeat(0);
        homeAnim.duration(1400L);
        homeAnim.playOn(homeTab).start();
    }

    /**
     * Highlights the given tab and switches to it.
     */
    void selectTab(String active_tab) {
        // currentTabId is stored before the checks, so an id matching none of the four branches is
        // still kept but leaves the colours and the shown tab unchanged.
        currentTabId = active_tab;
        // In each branch the chosen tab's text and icon use COLOR_GENERAL_TABBAR_SEL and the other
        // three use COLOR_GENERAL_TABBAR_TXT, so one tab stands out.
        if (active_tab.equals("tabId_home")) {
            // change Color
            homeTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
            buyTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
            catTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
            searchTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));

            // Set Icons
            try {
                // Each icon is tinted and placed above its title text; any exception here is
                // swallowed, so a failure partway leaves the remaining icons as they were, while
                // the text colours above are already applied.
                IconTinter homeIcon = IconTinter.with(this);
                homeIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
                homeIcon.setDrawable(R.drawable.ic_home_black_24dp);
                homeIcon.tint();
                homeTab.setCompoundDrawablesWithIntrinsicBounds(null, homeIcon.get(), null, null);
                IconTinter buyIcon = IconTinter.with(this);
                buyIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                buyIcon.setDrawable(R.drawable.ic_shopping_basket_black_24dp);
                buyIcon.tint();
                buyTab.setCompoundDrawablesWithIntrinsicBounds(null, buyIcon.get(), null, null);
                IconTinter catIcon = IconTinter.with(this);
                catIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                catIcon.setDrawable(R.drawable.ic_list_black_24dp);
                catIcon.tint();
                catTab.setCompoundDrawablesWithIntrinsicBounds(null, catIcon.get(), null, null);
                IconTinter searchIcon = IconTinter.with(this);
                searchIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                searchIcon.setDrawable(R.drawable.ic_search_black_24dp);
                searchIcon.tint();
                searchTab.setCompoundDrawablesWithIntrinsicBounds(null, searchIcon.get(), null, null);


            } catch (Exception ignored) {
            }

        } else if (active_tab.equals("tabId_cat")) {
            catTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
            buyTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
            homeTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
            searchTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));

            // Same tinting as the home branch, with the category icon taking the selected colour.
            try {
                IconTinter catIcon = IconTinter.with(this);
                catIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
                catIcon.setDrawable(R.drawable.ic_list_black_24dp);
                catIcon.tint();
                catTab.setCompoundDrawablesWithIntrinsicBounds(null, catIcon.get(), null, null);
                IconTinter buyIcon = IconTinter.with(this);
                buyIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                buyIcon.setDrawable(R.drawable.ic_shopping_basket_black_24dp);
                buyIcon.tint();
                buyTab.setCompoundDrawablesWithIntrinsicBounds(null, buyIcon.get(), null, null);
                IconTinter homeIcon = IconTinter.with(this);
                homeIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                homeIcon.setDrawable(R.drawable.ic_home_black_24dp);
                homeIcon.tint();
                homeTab.setCompoundDrawablesWithIntrinsicBounds(null, homeIcon.get(), null, null);
                IconTinter searchIcon = IconTinter.with(this);
                searchIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                searchIcon.setDrawable(R.drawable.ic_search_black_24dp);
                searchIcon.tint();
                searchTab.setCompoundDrawablesWithIntrinsicBounds(null, searchIcon.get(), null, null);
            } catch (Exception ignored) {

            }
        } else if (active_tab.equals("tabId_buy")) {
            buyTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
            catTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
            homeTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
            searchTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
            // Same tinting as the home branch, with the basket icon taking the selected colour.
            try {
                IconTinter buyIcon = IconTinter.with(this);
                buyIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
                buyIcon.setDrawable(R.drawable.ic_shopping_basket_black_24dp);
                buyIcon.tint();
                buyTab.setCompoundDrawablesWithIntrinsicBounds(null, buyIcon.get(), null, null);
                IconTinter catIcon = IconTinter.with(this);
                catIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                catIcon.setDrawable(R.drawable.ic_list_black_24dp);
                catIcon.tint();
                catTab.setCompoundDrawablesWithIntrinsicBounds(null, catIcon.get(), null, null);
                IconTinter homeIcon = IconTinter.with(this);
                homeIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                homeIcon.setDrawable(R.drawable.ic_home_black_24dp);
                homeIcon.tint();
                homeTab.setCompoundDrawablesWithIntrinsicBounds(null, homeIcon.get(), null, null);

                IconTinter searchIcon = IconTinter.with(this);
                searchIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                searchIcon.setDrawable(R.drawable.ic_search_black_24dp);
                searchIcon.tint();
                searchTab.setCompoundDrawablesWithIntrinsicBounds(null, searchIcon.get(), null, null);
            } catch (Exception ignored) {

            }
        } else if (active_tab.equals("tabId_search")) {
            searchTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
            catTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
            homeTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
            buyTab.setTextColor(settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
            // Same tinting as the home branch, with the search icon taking the selected colour.
            try {
                IconTinter searchIcon = IconTinter.with(this);
                searchIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
                searchIcon.setDrawable(R.drawable.ic_search_black_24dp);
                searchIcon.tint();
                searchTab.setCompoundDrawablesWithIntrinsicBounds(null, searchIcon.get(), null, null);

                IconTinter catIcon = IconTinter.with(this);
                catIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                catIcon.setDrawable(R.drawable.ic_list_black_24dp);
                catIcon.tint();
                catTab.setCompoundDrawablesWithIntrinsicBounds(null, catIcon.get(), null, null);

                IconTinter homeIcon = IconTinter.with(this);
                homeIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                homeIcon.setDrawable(R.drawable.ic_home_black_24dp);
                homeIcon.tint();
                homeTab.setCompoundDrawablesWithIntrinsicBounds(null, homeIcon.get(), null, null);

                IconTinter buyIcon = IconTinter.with(this);
                buyIcon.setColor("#" + settings.getColorHex("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                buyIcon.setDrawable(R.drawable.ic_shopping_basket_black_24dp);
                buyIcon.tint();
                buyTab.setCompoundDrawablesWithIntrinsicBounds(null, buyIcon.get(), null, null);
            } catch (Exception ignored) {

            }
        }


        // Maps the id to the index fixed by the addTab order in setupTabs: search 0, category 1,
        // basket 2, home 3.
        if (currentTabId.equals("tabId_home")) {
            tabHost.setCurrentTab(3);
        } else if (currentTabId.equals("tabId_buy")) {
            tabHost.setCurrentTab(2);
        } else if (currentTabId.equals("tabId_cat")) {
            tabHost.setCurrentTab(1);
        } else if (currentTabId.equals("tabId_search")) {
            tabHost.setCurrentTab(0);
        }


    }

    /**
     * Deadline for a second back press; at 0 the first press always shows the hint, and afterwards
     * it holds that press time plus 2000 ms.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {


        // From any tab other than home, back goes to home instead of leaving.
        if (currentTabId.equals("tabId_cat") || currentTabId.equals("tabId_buy") || currentTabId.equals("tabId_search")) {
            selectTab("tabId_home");

            tabHost.setCurrentTab(3);
        } else {
            // Two-press exit: a press at time 10000 shows the toast and sets the deadline to
            // 12000, a press at 11500 comes before it and goes on to exit, and a press at 12500
            // comes after it and shows the toast again.
            if (this.lastBackPressTime < System.currentTimeMillis()) {
                String msg = context.getResources().getString(R.string.alert_ret_exite);
                Toast.makeText(this, msg, AlertHelper.LENGTH_LONG).show();
                this.lastBackPressTime = System.currentTimeMillis() + 2000;
            } else {

                // Each confirmed exit adds one to the stored visit count; when the new count
                // equals ApiConfig.limit_visit_App this press does not close the activity, and any
                // other count lets the default back handling run.
                int s = prefs.getInt2("pref_visit_app", 0);
                s = s + 1;
                prefs.putInt2("pref_visit_app", s);
                if (s != ApiConfig.limit_visit_App) {
                    super.onBackPressed();
                }
            }

        }
    }


}
