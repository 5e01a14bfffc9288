/*
 * Hosts the wallet screen. It locks portrait orientation, applies the locale and layout direction,
 * reads the shop settings and theme colors from PrefHelper, and shows a two-tab strip whose tabs
 * swap ChargeFragment or TransactionFragment into one container. onCreate needs its steps in
 * order: prefs and direction_helper must exist before initViews uses them, and the views must be
 * found before showFragment recolors the tab underlines. The static helpers buildItems and
 * buildRequestParams build the JSON payloads that ChargeFragment posts, so the payment-method
 * request and the order request share one item shape.
 */
package com.mivanix.module_wallet;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basket.WalletAdapter;

import com.mivanix.Api.MainApplication;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.PaymentGateway;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model.WalletTransaction;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_Charg extends AppCompatActivity {
    
    Context context;
    /**
     * Static, so it can be read without an activity reference and it outlives this instance.
     * onCreate overwrites it only when the launching intent carries ext_chargprice; otherwise it
     * keeps the value from an earlier launch, or the empty string.
     */
    public static String chargePrice = "";
    /**
     * Starts as an empty object and is replaced in onCreate by the wallet section of the stored
     * shop settings.
     */
    JSONObject settingsJson = new JSONObject();
    PrefHelper prefs;
    ShopSettings jsonSettings;
    List<PaymentGateway> paymentGateways = new ArrayList<>();

    LinearLayout ln_tab_charge, ln_tab_transaction, tabs;
    TextView lbl_charge, icon_charge, lbl_trans, icon_trans;
    RecyclerView lst_trans;
    WalletAdapter adp_trans;
    List<WalletTransaction> trans = new ArrayList<>();
    TextView lbl_title_main, icon_back, lbl_back, icon_title_main;
    View line_ln_tab_charge, line_ln_tab_trans;

    LocaleHelper direction_helper;
    ProgressView pview_trans;

    int selected_tab = 0;

    Typeface font, font_icone;


    /**
     * Must run after initViews, because lst_trans is assigned there and calling setAdapter on a
     * null list would throw.
     */
    private void initAdapter() {
        adp_trans = new WalletAdapter(this, R.layout.cell_wallet_ta, trans);
        lst_trans.setAdapter(adp_trans);

    }

    /**
     * Colors are stored in prefs as hex without a leading '#', so each read adds one. The defaults
     * are f5363e for backgrounds and ffffff for text. A malformed stored value makes
     * Color.parseColor throw IllegalArgumentException, and nothing here catches it, so onCreate
     * would fail.
     */
    private void applyColorUI(){

        RelativeLayout actionBar=(RelativeLayout)findViewById(R.id.bar);
        actionBar.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));

        icon_back.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
        lbl_back.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));

        tabs.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));
        lbl_title_main.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
        icon_title_main.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
        lbl_trans.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
        icon_trans.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
        lbl_charge.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
        icon_charge.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));

    }

    /**
     * Must run after setContentView so that findViewById can resolve the views. It must also run
     * after direction_helper is created, because the text direction of the tab labels comes from
     * it. Icon TextViews get the font-awesome asset typeface so their glyph text renders as icons,
     * and labels get the user-selected font.
     */
    private void initViews() {

        font = PrefHelper.getSelectedTypeface(getBaseContext());
        font_icone = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        line_ln_tab_charge = findViewById(R.id.lin_under_tab_charge);
        line_ln_tab_trans = findViewById(R.id.lin_under_tab_trans);
        ln_tab_charge = (LinearLayout) findViewById(R.id.ln_tab_charge);
        ln_tab_transaction = (LinearLayout) findViewById(R.id.ln_tab_transaction);
        tabs = (LinearLayout) findViewById(R.id.ln_tabs);

        lbl_back = (TextView) findViewById(R.id.bar_txt_back);
        lbl_back.setTypeface(font);
        lbl_title_main = (TextView) findViewById(R.id.bar_txt_title);
        lbl_title_main.setTypeface(font);
        icon_title_main = (TextView) findViewById(R.id.bar_img_title);
        icon_title_main.setTypeface(font_icone);
        icon_back = (TextView) findViewById(R.id.bar_img_back);
        icon_back.setTypeface(font_icone);
        icon_charge = (TextView) findViewById(R.id.img_charge);
        icon_charge.setTypeface(font_icone);
        icon_trans = (TextView) findViewById(R.id.img_trans);
        icon_trans.setTypeface(font_icone);
        lbl_charge = (TextView) findViewById(R.id.tv_charge);
        lbl_charge.setTypeface(font);
        lbl_charge.setTextDirection(direction_helper.getTextDirection());
        lbl_trans = (TextView) findViewById(R.id.tv_transaction);
        lbl_trans.setTypeface(font);
        lbl_trans.setTextDirection(direction_helper.getTextDirection());

        findViewById(R.id.bar_rl_back).setOnClickListener(new BackClickListener(this));


        pview_trans = (ProgressView) findViewById(R.id.act_charg_pview_trans);
        lst_trans = (RecyclerView) findViewById(R.id.act_charg_lst_trans);
        // Disabled so the list scrolls with its parent instead of on its own.
        lst_trans.setNestedScrollingEnabled(false);
        lst_trans.addItemDecoration(new SpaceDecoration(2));

        LinearLayoutManager layoutManagerTrans = new LinearLayoutManager(Act_Charg.this);
        layoutManagerTrans.setOrientation(LinearLayoutManager.VERTICAL);
        lst_trans.setLayoutManager(layoutManagerTrans);


    }

    private void initListeners() {
        ln_tab_charge.setOnClickListener(new ChargeTabClickListener(this));
        ln_tab_transaction.setOnClickListener(new TransactionTabClickListener(this));
    }

    /**
     * Switches tabs by view id. It first clears any back-stack entry named FrgCharge, then creates
     * the matching fragment and sets that fragment's static parentActivity so it can reach this
     * activity. The selected tab's underline is painted in the text color and the other one in the
     * bar background color, so the unselected underline blends into the bar. An unknown id leaves
     * fragment null, so only an error is logged and the container stays unchanged.
     */
    public void showFragment(int id, String pram) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // POP_BACK_STACK_INCLUSIVE also removes the named entry itself. If no entry has that name,
        // nothing is popped.
        fragmentManager.popBackStack("FrgCharge", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Object fragment = null;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (id) {
            case R.id.ln_tab_charge:
                ChargeFragment.parentActivity = this;
                fragment = ChargeFragment.newInstance("", "");
                line_ln_tab_charge.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
                line_ln_tab_trans.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));
                lbl_trans.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
                icon_trans.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
                break;
            case R.id.ln_tab_transaction:
                TransactionFragment.parentActivity = this;
                fragment = TransactionFragment.newInstance("","");
                lbl_charge.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
                icon_charge.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
                line_ln_tab_charge.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));
                line_ln_tab_trans.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
                break;

        }
        try {
            if (fragment != null) {
                // The tab's view id, as a string, becomes the fragment tag. The transaction is
                // never added to the back stack, so a back press leaves the activity instead of
                // returning to the previous tab.
                ft.replace(R.id.frame_show_frg, (Fragment) fragment, String.valueOf(id));

                ft.commit();
            } else {
                Log.e("MainActivity", "Error in creating fragment");
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * Order matters here: locale and prefs, then window styling, then setContentView, then layout
     * direction, then the intent extra, views, the first tab, listeners, the adapter and finally
     * the colors.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        direction_helper = new LocaleHelper(getBaseContext());
        // Keeps the locale-adjusted context returned by applyLocale.
        context=direction_helper.applyLocale();

        prefs = new PrefHelper(getBaseContext());
        jsonSettings = new ShopSettings(prefs.getString3("pref_jsonsetting", ""));
        settingsJson = jsonSettings.getWallet();

        // sdk >= 5.0
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_STATUSBAR_BG","f53600")));
        }

        setContentView(R.layout.act_charg);


        // Setting the direction on the decor view applies RTL or LTR to the whole inflated tree,
        // so it must come after setContentView.
        getWindow().getDecorView().setLayoutDirection(direction_helper.getLayoutDirection()); //Set layout Direction

        Intent in = getIntent();
        if (in.hasExtra("ext_chargprice"))
            chargePrice = in.getExtras().getString("ext_chargprice");


        initViews();
        // The charge tab is shown on open. applyColorUI runs after it and repaints the tab labels
        // and icons in the bar text color.
        showFragment(R.id.ln_tab_charge, "");
        initListeners();
        initAdapter();
        applyColorUI();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Always returns a one-element array holding a single line item with quantity "1", an empty
     * variation_id and the given int price. product_id and name are copied only when s has
     * non-null values for them. For example, s = {"product_id":"42","product_title":"Wallet"} with
     * 5000 gives
     * [{"product_id":"42","quantity":"1","variation_id":"","price":5000,"name":"Wallet"}]. If s is
     * null, or a put fails, the exception is swallowed and the partly filled item (for a null s,
     * {}) is still returned.
     */
    public static JSONArray buildItems(JSONObject s, int chargePrice) {

        JSONObject item = new JSONObject();
        try {
            if (!s.isNull("product_id"))
                item.put("product_id", s.getString("product_id"));
            item.put("quantity", "1");
            item.put("variation_id", "");
            item.put("price", chargePrice);
            if (!s.isNull("product_title"))
            item.put("name", s.getString("product_title"));
        } catch (Exception e) {

        }
        return new JSONArray().put(item);
    }



    /**
     * Packs the items, the login credentials and the discount rule into one JSON object and sends
     * it as the single form field "in". On a JSONException the partly built object is still
     * serialized and sent.
     */
    public static ArrayList<NameValuePair> buildRequestParams(JSONObject settingsJson, String userName, String pass, int chargePrice) {

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        JSONObject sending=new JSONObject();
        try {
            sending.put("items", Act_Charg.buildItems(settingsJson, chargePrice));
            sending.put("username", userName);
            sending.put("password", pass);
            // A new FeatureFlags is built from MainApplication.HOST on every call, so the discount
            // rule is read fresh each time.
            sending.put("discount_module", new FeatureFlags(MainApplication.HOST).getDisRuleUser());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("in", sending.toString()));

        return params;

    }



}
