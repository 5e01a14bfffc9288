/*
 * Loads one order from the server on every resume and fills the detail screen from it. onCreate
 * applies the locale, reads the order key from the intent, then finds the views, attaches the
 * listeners and paints the bar and pay button, in that order, since the later two steps use the
 * views the first one finds. onResume shows the progress row and posts a filtered orders request;
 * its OrderDetailLoadCallback ends in bindOrderData, which writes the texts, refills the items
 * list in place and decides which of the pay button, rules row and downloads button show. Every
 * click listener is handed this activity itself rather than single values.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.pm.ActivityInfo;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basket.ProductDetailAdapter;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Order;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one order: its items, totals and state. An unpaid order can be paid from here, and an
 * order with downloadable files lists them in the downloads dialog.
 * The order is named by its key without the "wc_order_" prefix, under EXTRA_ORDER_ID (order
 * list, tracking dialog, last-order link) or EXTRA_ORDER_KEY (right after checkout).
 */
public class Act_Orderdetail extends AppCompatActivity {
    /**
     * When an intent carries both extras, this one wins (see onCreate); when it carries neither,
     * orderId is null.
     */
    public static String EXTRA_ORDER_ID = "order_id";
    public static String EXTRA_ORDER_KEY = "order_key";

    Context context;
    LocaleHelper helper;
    PrefHelper prefs;
    ShopSettings style;
    String orderId;
    Order order;
    /**
     * The adapter is given this very list, so bindOrderData must clear and refill it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<BuyItem> items = new ArrayList<>();
    ProductDetailAdapter adapter;
    Typeface textFont, iconFont;

    LinearLayout backButton, progressLayout, rulesLayout;
    TextView backIcon, backText, numberText, dateText, stateText, shippingText, subtotalText,
            discountText, taxText, totalText, rulesText;
    RecyclerView itemList;
    CheckBox rulesCheckBox;
    Button payButton, downloadButton;

    /**
     * Link of the payment rules page; empty when the settings give none.
     */
    String paymentLink = "";
    /**
     * When on, paying needs the rules box ticked, which isLoaded mirrors.
     */
    boolean paymentRulesEnabled = true;
    boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept in portrait whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        helper = new LocaleHelper(this);
        // The locale-applied context returned here, not the activity, is what prefs, style and the
        // price and status formatting use.
        context = helper.applyLocale();
        prefs = new PrefHelper(context);
        style = new ShopSettings(context);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The preference holds a hex colour without its '#', which is prepended here; a stored
            // value that is not valid hex makes Color.parseColor throw.
            window.setStatusBarColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_orderdetail);
        // Mirrors the whole window for right-to-left locales, using the direction LocaleHelper
        // chose.
        getWindow().getDecorView().setLayoutDirection(helper.getLayoutDirection());

        // hasExtra decides the source, so an intent from checkout that only has EXTRA_ORDER_KEY
        // falls through to the second read.
        orderId = getIntent().hasExtra(EXTRA_ORDER_ID) ? getIntent().getStringExtra(EXTRA_ORDER_ID)
                : getIntent().getStringExtra(EXTRA_ORDER_KEY);

        // initViews must come first: setListeners and applyColors both use the views it finds.
        initViews();
        setListeners();
        applyColors();
    }

    private void initViews() {
        textFont = PrefHelper.getSelectedTypeface(context);
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        backButton = (LinearLayout) findViewById(R.id.bar_rl_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconFont);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(textFont);

        progressLayout = (LinearLayout) findViewById(R.id.orderdetail_ln_progress);
        numberText = (TextView) findViewById(R.id.orderdetail_txt_number);
        dateText = (TextView) findViewById(R.id.orderdetail_txt_date);
        stateText = (TextView) findViewById(R.id.orderdetail_txt_state);
        shippingText = (TextView) findViewById(R.id.orderdetail_txt_shipping);
        subtotalText = (TextView) findViewById(R.id.orderdetail_txt_subtotal);
        discountText = (TextView) findViewById(R.id.orderdetail_txt_discount);
        taxText = (TextView) findViewById(R.id.orderdetail_txt_tax);
        totalText = (TextView) findViewById(R.id.orderdetail_txt_total);
        // Every order text gets the chosen font and the locale's text direction, so numbers and
        // labels line up the same way in right-to-left layouts.
        for (TextView text : new TextView[]{numberText, dateText, stateText, shippingText, subtotalText, discountText, taxText, totalText}) {
            text.setTypeface(textFont);
            text.setTextDirection(helper.getTextDirection());
        }

        itemList = (RecyclerView) findViewById(R.id.orderdetail_lst_items);
        // Nested scrolling is turned off so the list does not scroll on its own and the
        // surrounding page scrolls instead.
        itemList.setNestedScrollingEnabled(false);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductDetailAdapter(this, R.layout.cell_item_detail, items);
        itemList.setAdapter(adapter);

        // The rules row follows the same order_rules settings as the checkout's.
        rulesLayout = (LinearLayout) findViewById(R.id.orderdetail_ln_rules);
        rulesCheckBox = (CheckBox) findViewById(R.id.orderdetail_ch_rules);
        rulesCheckBox.setTypeface(textFont);
        rulesText = (TextView) findViewById(R.id.orderdetail_txt_rules);
        rulesText.setTypeface(textFont);
        // A missing order_rules.enable setting counts as on, so the rules row is shown by default.
        paymentRulesEnabled = style.getPrimarySettingBoolean("order_rules", "enable", true);
        if (paymentRulesEnabled) {
            String rulesButtonText = style.getPrimarySettingString("order_rules", "btn_text", "");
            // The link is read only when the rules button has a text; with btn_text "" paymentLink
            // stays "" and rulesText keeps its layout text.
            if (!rulesButtonText.equals("")) {
                paymentLink = style.getPrimarySettingString("order_rules", "link", "");
                rulesText.setText(rulesButtonText);
            }
        }

        payButton = (Button) findViewById(R.id.orderdetail_btn_pay);
        payButton.setTypeface(textFont);
        downloadButton = (Button) findViewById(R.id.orderdetail_btn_download);
        downloadButton.setTypeface(textFont);
    }

    private void setListeners() {
        // Each listener gets the activity itself.
        backButton.setOnClickListener(new OrderDetailCloseListener(this));
        rulesCheckBox.setOnCheckedChangeListener(new OrderDetailCheckedListener(this));
        rulesText.setOnClickListener(new OrderDetailWebviewClickListener(this));
        payButton.setOnClickListener(new OrderDetailPaymentClickListener(this));
        downloadButton.setOnClickListener(new OrderDetailDialogClickListener(this));
    }

    private void applyColors() {
        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        findViewById(R.id.act_orderdetail).setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        backText.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        payButton.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_REGISTERBUTTON_BG", "1aac1a")));
        payButton.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_REGISTERBUTTON_TEXT", "ffffff")));
    }

    /**
     * The order is read again on every resume, so coming back from the payment page shows its new
     * state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        progressLayout.setVisibility(View.VISIBLE);
        // The first filter argument is empty and the second is the order key, so the request asks
        // the orders endpoint for that one order.
        PostRequestTask postRequestTask = new PostRequestTask(this, ApiUrls.ordersUrl(context), ApiUrls.orderFilterParams("", orderId), false);
        postRequestTask.listener = new OrderDetailLoadCallback(this);
        postRequestTask.start();
    }

    /**
     * Fills the screen from order; called by OrderDetailLoadCallback once the order is loaded.
     */
    void bindOrderData() {
        // No space is put between the invoice label and the id, unlike the other rows, which use
        // "%s %s".
        numberText.setText(String.format("%s%s", getResources().getString(R.string.invoice_number), order.getId()));
        if (helper.getLayoutDirection() == LocaleHelper.LAYOUT_RTL) {
            // The created time is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms, far past int's
            // 2,147,483,647. Right-to-left layouts show date and time, others the date only.
            dateText.setText(Order.formatDateTime(order.getDateCreated() * 1000L));
        } else {
            dateText.setText(Order.formatDate(order.getDateCreated() * 1000L));
        }
        stateText.setText(String.format("%s %s", getResources().getString(R.string.orderdetail_state), Order.getStatusLabel(context, order.getStatus())));
        // With no shipping lines the method title is left out and getMethodTitle is never called;
        // the shipping cost is still shown.
        shippingText.setText(String.format("%s %s %s", getResources().getString(R.string.orderdetail_shipping), order.shippingLines == null ? "" : order.getMethodTitle(), Product.formatPrice(order.getTotalShipping(), context)));
        subtotalText.setText(String.format("%s %s", getResources().getString(R.string.orderdetail_subtotal), Product.formatPrice(order.getSubtotal(), context)));
        discountText.setText(String.format("%s %s", getResources().getString(R.string.orderdetail_discount), Product.formatPrice(order.getTotalDiscount(), context)));
        taxText.setText(String.format("%s %s", getResources().getString(R.string.orderdetail_tax), Product.formatPrice(order.getTotalTax(), context)));
        totalText.setText(String.format("%s %s", getResources().getString(R.string.orderdetail_total), Product.formatPrice(order.getTotal(), context)));

        // Cleared first because bindOrderData runs again after every resume, and appending would
        // repeat the items.
        items.clear();
        try {
            // The items are parsed from their string form; if parsing throws, the list stays empty
            // after the clear and the adapter is still told to redraw, so no rows show.
            items.addAll(ApiResponseParser.parseVariations(String.valueOf(order.getItems())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();

        // Only an order still waiting for its payment offers to pay, with the rules row when on.
        boolean unpaid = order.getStatus().equals(Order.pendingStatus) || order.getStatus().equals(Order.failedStatus);
        payButton.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        rulesLayout.setVisibility(unpaid && paymentRulesEnabled ? View.VISIBLE : View.GONE);
        // Boolean.TRUE.equals treats a null flag as false, so the downloads button shows only when
        // both flags are true.
        downloadButton.setVisibility(Boolean.TRUE.equals(order.hasDownloadableItem) && Boolean.TRUE.equals(order.isDownloadPermitted) ? View.VISIBLE : View.GONE);
    }
}
