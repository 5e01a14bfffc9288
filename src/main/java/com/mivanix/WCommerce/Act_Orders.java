/*
 * Shows an order history list, loaded from the server for a logged-in customer or from orders
 * stored in preferences for a guest. onCreate applies the locale and status bar colour, then calls
 * initViews, setListeners and applyColors in that order, since the latter two use the views
 * initViews finds. onResume picks the source each time the screen resumes, so the list is reloaded
 * whenever it comes back into view.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.model2.Order;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.basket.OrderHistoryAdapter;

public class Act_Orders extends AppCompatActivity {
    TextView emptyView;
    ListView orderList;
    OrderHistoryAdapter adapter;
    List<Order> orders;
    com.valreria.setting.prefs.PrefHelper prefs;
    LinearLayout backButton, historyButton;
    TextView backIcon, backText, historyIcon, historyText;
    Typeface textFont, iconFont;
    Boolean showProgress = true;
    com.valreria.setting.model2.Customer loginInfo;
    Context context;
    com.valreria.setting.coustom.LocaleHelper helper;

    /**
     * The list starts empty so loadGuestOrders can check its size even when parsing the stored
     * JSON fails.
     */
    public Act_Orders() {
        orders = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is the value of ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so the screen is locked to
        // portrait.
        setRequestedOrientation(1);
        helper = new LocaleHelper(this);
        context = helper.applyLocale();

        prefs = new com.valreria.setting.prefs.PrefHelper(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_orders);
        getWindow().getDecorView().setLayoutDirection(helper.getLayoutDirection());

        initViews();
        setListeners();
        applyColors();
    }

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.history_order_txt);

        backButton = (LinearLayout) findViewById(R.id.bar_rl_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backText = (TextView) findViewById(R.id.bar_txt_back);

        historyButton = (LinearLayout) findViewById(R.id.bar_rl_history);
        historyIcon = (TextView) findViewById(R.id.bar_img_history);
        historyText = (TextView) findViewById(R.id.bar_txt_history);

        orderList = (ListView) findViewById(R.id.history_order_lstview);
        textFont = PrefHelper.getSelectedTypeface(context);
        // Icon views use the bundled icon font asset so their characters draw as glyphs, while the
        // labels use the typeface chosen in preferences.
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        backIcon.setTypeface(iconFont);
        historyIcon.setTypeface(iconFont);

        emptyView.setTypeface(textFont);
        backText.setTypeface(textFont);
        historyText.setTypeface(textFont);
    }

    private void setListeners() {
        historyButton.setOnClickListener(new OrdersNoopClickListener(this));
        backButton.setOnClickListener(new OrdersCloseClickListener(this));

        orderList.setOnItemClickListener(new OrderItemClickListener(this));
    }

    /**
     * Colours are stored as hex without the hash and prefixed with # before parsing; the default
     * ffffff becomes #ffffff.
     */
    private void applyColors() {
        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        ((RelativeLayout) findViewById(R.id.act_orders)).setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        backText.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        historyText.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        historyIcon.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
    }

    @Override
    protected void onResume() {
        // The login flag is read with PrefHelper.DEBUG as its default; when true the orders come
        // from the server, otherwise from the guest list in preferences.
        if (prefs.getBoolean2("pref_islogin2", PrefHelper.DEBUG)) {
            loadOnlineOrders();
            super.onResume();
            return;
        }
        loadGuestOrders();
        super.onResume();
    }

    void loadOnlineOrders() {
        loginInfo = com.valreria.setting.model2.Customer.parseCustomer(prefs.getString3("pref_infologin2", ""));
        // The request filters orders by the id of the customer parsed from pref_infologin2, with
        // an empty second filter value, and OrdersLoadCallback receives the result.
        PostRequestTask postRequestTask = new PostRequestTask(this, ApiUrls.ordersUrl(getBaseContext()), ApiUrls.orderFilterParams(String.valueOf(loginInfo.getId()), ""), showProgress);
        postRequestTask.listener = new OrdersLoadCallback(this);
        postRequestTask.start();
    }

    void loadGuestOrders() {
        try {
            // Guest orders are a JSON array in preferences with "[]" as the default, so nothing
            // stored gives an empty list; on a parse error, orders keeps its previous contents.
            orders = ApiResponseParser.parseEntries(new JSONArray(prefs.getString3("pref_orderguest", "[]")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty-state text is visible only when there are no orders.
        if (orders.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // A new adapter is built on each call and replaces the previous one.
        adapter = new OrderHistoryAdapter(context, R.layout.cell_history_order, orders);
        orderList.setAdapter(adapter);
    }
}
