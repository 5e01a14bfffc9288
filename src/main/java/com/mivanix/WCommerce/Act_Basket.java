/*
 * Shows the shopping basket, which is stored as JSON in the pref_jsonbuy preference. The user can
 * apply or remove a coupon and start checkout from this screen. onCreate applies the locale, binds
 * the views, sets the listeners and applies the configured colors. Each onResume parses the basket
 * again, requests product data for its ids and rebuilds the adapter. It then recomputes the
 * totals, writes the basket back and either posts the saved coupon again or shows the totals
 * directly. Listener objects get this activity, and its package-visible methods (refreshTotals,
 * restoreCoupon, calculateBenefit, findProduct, findVariant and the stock checks) share fields
 * such as basketItems, products, couponAmount and problems.
 */
package com.mivanix.WCommerce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.CircularTextView;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.BasketProblem;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductVariation;
import com.valreria.setting.prefs.PrefHelper;

import app.basket.BasketAdapter;
import app.network.IdListRequest;
import app.network.ItemLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_Basket extends AppCompatActivity {
    LinearLayout backLayout;
    LinearLayout buyLayout;

    Button couponButton;
    Button finishButton;

    TextView buyText;
    TextView backText;
    TextView discountLabel;
    TextView discountValue;
    TextView priceLabel;
    TextView priceValue;
    TextView totalLabel;
    TextView totalValue;
    TextView emptyText;
    TextView buyIcon;
    TextView backIcon;
    TextView benefitView;
    TextView benefitLabel;

    LinearLayout bottomBar;
    LinearLayout benefitLayout;

    EditText couponInput;

    RelativeLayout discountLayout;
    RelativeLayout couponLayout;
    RecyclerView recyclerView;
    BasketAdapter adapter;
    PrefHelper settings;
    ShopSettings jsonSetting;
    LocaleHelper layoutHelper;

    CircularTextView countBadge;

    Activity activity;
    Context context;

    Typeface appFont;
    Typeface iconFont;

    /**
     * Sum of price times quantity over basketItems, recomputed from zero on each refreshTotals.
     */
    Double totalPrice;
    /**
     * Problems are collected here by checkProductStock and checkVariantStock, at most one per
     * checked item per call.
     */
    List<BasketProblem> problems;

    /**
     * Product data matched against basket items by id in calculateBenefit and findProduct.
     */
    List<Product> products = new ArrayList<>();

    List<BuyItem> basketItems = new ArrayList<>();

    /**
     * Coupon amount restored from pref_jsoncoupon; it stays 0.0 when no coupon is saved, so the
     * total equals the plain price.
     */
    Double couponAmount = 0.0;

    /**
     * Per-product discounts plus the coupon amount, truncated to a whole number in
     * calculateBenefit.
     */
    long benefit = 0;

    double discount = 0;

    private void setListeners() {
        backLayout.setOnClickListener(new BasketBackClickListener(this));
        finishButton
                .setOnClickListener(new BasketCheckoutClickListener(this));// اکمیل خرید

        couponButton.setOnClickListener(new CouponClickListener(this));

    }

    /**
     * The basket list is replaced by a fresh parse on every call. The adapter is rebuilt over that
     * same list object, so later changes to basketItems are what the adapter shows.
     */
    private void loadBasket() throws JSONException {
        String buyString = settings.getString3("pref_jsonbuy", "null");
        basketItems = ApiResponseParser.parseVariations(buyString);

        // Product data for the basket's ids is requested before the adapter is built; the result
        // goes to BasketProductsLoadListener.
        fetchPrices(basketItems);

        adapter = new BasketAdapter(activity, R.layout.cell_buy_basket, basketItems,
                new BasketRefreshCallback(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the ids of the basket's products to the server.
     */
    final void submitOrder() {
        // The request sends the product ids as one JSON array string, e.g. [12,40], through the
        // related-products URL; BasketShippingResponseListener handles the reply.
        JSONArray arr = new JSONArray();
        for (BuyItem it : basketItems) {
            arr.put(it.getProductId());
        }
        GetRequestWithDialogTask task = new GetRequestWithDialogTask(this,
                ApiUrls.relatedProductsUrl(activity, arr.toString()), true);
        task.listener = new BasketShippingResponseListener(this);
        task.start();
    }

    /**
     * Update basket icon
     */
    final void updateBadge() {

        List<BuyItem> buyItemList = new ArrayList<>();

        try {
            String buyString = settings.getString3("pref_jsonbuy", "null");
            // A malformed saved basket is only logged; the list then stays empty and the badge is
            // hidden.
            buyItemList = ApiResponseParser.parseVariations(buyString);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (buyItemList.size() == 0) {
            countBadge.setVisibility(View.INVISIBLE);
        } else {
            countBadge.setVisibility(View.VISIBLE);
            countBadge.setText(String.format("%d", buyItemList.size()));
        }
    }

    /**
     * Update prices
     */
    final void refreshTotals() {

        // An empty basket shows the empty message and hides both the totals bar and the checkout
        // button.
        if (basketItems.size() == 0) {

            emptyText.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            finishButton.setVisibility(View.GONE);

        } else {

            emptyText.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
        }

        // Example: items priced 1000 with quantity 2 and 500 with quantity 1 give 2500.
        totalPrice = 0.0;
        for (BuyItem buyItem : basketItems) {
            totalPrice += (buyItem.getPrice() * buyItem.getQuantity());
        }

        // The current basketItems, including any quantity changes, are saved back to pref_jsonbuy,
        // so the preference always matches what is shown after this call.
        JSONArray arr = new JSONArray();

        for (BuyItem item : basketItems) {
            arr.put(item.toJson());
        }
        settings.putString2("pref_jsonbuy", arr.toString());

        String couponJson = settings.getString3("pref_jsoncoupon", "");
        // With a saved coupon, the totals are left to the coupon request, which posts the code
        // again against the updated basket. Without one, price and total are shown here, with
        // total = price - couponAmount (e.g. 2500 - 0 = 2500).
        if (!couponJson.trim().equals("")) {

            try {
                JSONObject couponObj = new JSONObject(couponJson);
                applyCoupon(couponObj.getString("code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            priceValue.setText(Product.formatPrice(totalPrice, activity));


            discount = couponAmount;
            totalValue.setText(Product.formatPrice(
                    totalPrice - couponAmount, activity));

        }
    }

    private void applyColors() {

        ((RelativeLayout) findViewById(R.id.bar))
                .setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        finishButton.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_COMPLETEORDER_BG", "1aac1a")));
        finishButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_COMPLETEORDER_TEXT", "ffffff")));

        countBadge.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        countBadge.setSolidColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        countBadge.setStrokeColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));

        priceLabel.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        priceValue.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        totalLabel.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        totalValue.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));

        benefitView.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        benefitLabel.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        discountLabel.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        discountValue.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        couponButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));


        ((RelativeLayout) findViewById(R.id.main_basket))
                .setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));

        backText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        buyText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        buyIcon.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

    }


    private void initViews() {
        // initViews depends on the activity field, so onCreate must assign it first.
        appFont = PrefHelper.getSelectedTypeface(activity);
        iconFont = Typeface.createFromAsset(getAssets(),
                "font/fontawesome-webfont.ttf");


        couponLayout = (RelativeLayout) findViewById(R.id.buy_basket_rl_coupon);
        discountLayout = (RelativeLayout) findViewById(R.id.buy_basket_rl_takhfif);
        couponButton = (Button) findViewById(R.id.buy_basket_btn_coupen);
        couponButton.setTypeface(appFont);
        discountLabel = (TextView) findViewById(R.id.buy_basket_txt_takhfif);
        discountLabel.setTypeface(appFont);
        discountLabel.setTextDirection(layoutHelper.getTextDirection());

        benefitView = (TextView) findViewById(R.id.benefit);
        benefitView.setTypeface(appFont);
        benefitLabel = (TextView) findViewById(R.id.txt_benefit);
        benefitLabel.setTypeface(appFont);
        benefitLayout = (LinearLayout) findViewById(R.id.ln_benefit);


        discountValue = (TextView) findViewById(R.id.buy_basket_txt_valtakhfif);
        discountValue.setTypeface(appFont);
        // The discount starts at a formatted zero until restoreCoupon sets it.
        discountValue.setText(Product.formatPrice(Double.valueOf("0"), activity));
        discountValue.setTextDirection(layoutHelper.getTextDirection());


        couponInput = (EditText) findViewById(R.id.buy_basket_edt_coupen);
        couponInput.setTypeface(appFont);
        couponInput.setTextDirection(layoutHelper.getTextDirection());


        countBadge = (CircularTextView) findViewById(R.id.bar_txt_countbuy);
        countBadge.setTypeface(appFont);
        countBadge.setStrokeWidth(2);

        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        buyLayout = (LinearLayout) findViewById(R.id.bar_rl_buy);

        // When this activity is hosted inside a parent activity, its own back button is hidden and
        // going back is left to the parent (see onBackPressed).
        if (getParent() != null) {
            backLayout.setVisibility(View.GONE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
        }

        emptyText = (TextView) findViewById(R.id.buy_basket_txt_empty);
        emptyText.setTypeface(appFont);

        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(appFont);
        buyText = (TextView) findViewById(R.id.bar_txt_buy);
        buyText.setTypeface(appFont);

        finishButton = (Button) findViewById(R.id.buy_basket_btnfinish);
        finishButton.setTypeface(appFont);

        recyclerView = (RecyclerView) findViewById(R.id.buy_basket_lstview);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        totalValue = (TextView) findViewById(R.id.buy_basket_txt_valpricekol);
        totalValue.setTypeface(appFont);

        // Placeholder total: "0" followed by the stored currency unit, or the default unit text
        // when none is stored.
        totalValue.setText(String.format("%s%s", "0", settings.getString3("DEFAULT_UNIT_APP", " تومان")));


        totalLabel = (TextView) findViewById(R.id.buy_basket_txt_pricekol);
        totalLabel.setTypeface(appFont);

        priceValue = (TextView) findViewById(R.id.buy_basket_txt_valprice);
        priceValue.setTypeface(appFont);

        priceValue.setText(String.format("%s%s", "0", settings.getString3("DEFAULT_UNIT_APP", " تومان")));


        priceLabel = (TextView) findViewById(R.id.buy_basket_txt_price);
        priceLabel.setTypeface(appFont);

        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconFont);
        buyIcon = (TextView) findViewById(R.id.bar_img_buy);
        buyIcon.setTypeface(iconFont);

        bottomBar = (LinearLayout) findViewById(R.id.bar2);
        bottomBar.setBackgroundColor(Color
                .parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_BG", "ffffff")));


    }

    /**
     * The current saved basket is posted together with the coupon code and the stored login and
     * password preference values, so the server can check the code against the basket. If the
     * saved basket can't be parsed, jArray stays null and is still passed on.
     * CouponResponseListener receives the reply.
     */
    public void applyCoupon(String coupon) {
        JSONArray jArray = null;

        try {
            jArray = new JSONArray(
                    settings.getString3("pref_jsonbuy", "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequestTask task = new PostRequestTask(
                this,
                ApiUrls.couponUrl(activity),
                ApiUrls.couponParams(activity, coupon, jArray,
                        settings.getString3("pref_userlogin", ""), settings.getString3("pref_passlogin", "")), true);
        task.setListener(new CouponResponseListener(this));
        task.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 leaves the basket. Result code 3 goes on only when pref_islogin2 is true:
        // an empty basket shows an alert, and otherwise the order is submitted.
        if (resultCode == 1) {
            onBackPressed();
        } else if (resultCode == 3) {
            if (settings.getBoolean2("pref_islogin2", false)) {
                if (basketItems.size() == 0) {
                    AlertHelper.make(activity, activity.getResources().getString(R.string.basket_no_select_product), AlertHelper.ALERT);
                    AlertHelper.ProgressHelper.show();
                } else {
                    submitOrder();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Going back goes through the parent activity when one exists, matching the hidden back
        // button in initViews.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The locale is applied before PrefHelper is created, so preferences use the localized
        // context.
        layoutHelper = new LocaleHelper(this);
        context = layoutHelper.applyLocale();
        settings = new PrefHelper(context);

        activity = this;
        jsonSetting = new ShopSettings(
                settings.getString3("pref_jsonsetting", ""));

        // The layout must be set before initViews looks up views, and applyColors runs after
        // initViews because it colors those views.
        setContentView(R.layout.act_basket);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        getWindow().getDecorView().setLayoutDirection(layoutHelper.getLayoutDirection());

        initViews();
        setListeners();
        applyColors();
    }

    @Override
    protected void onResume() {

        try {
            // The basket is reloaded on every resume, so changes made on other screens show up
            // here. A JSON failure in loadBasket skips refreshTotals but still updates the badge.
            loadBasket();
            this.refreshTotals();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.updateBadge();
        super.onResume();
    }

    /**
     * A saved coupon fills the field with its code, loads its amount, locks the input and switches
     * the button to the delete label. No saved coupon resets the field, the button and a zero
     * discount. Both paths then recompute the benefit from the current products.
     */
    void restoreCoupon() {
        try {
            if (!settings.getString3("pref_jsoncoupon", "")
                    .trim().equals("")) {
                JSONObject couponObj = new JSONObject(settings
                        .getString3("pref_jsoncoupon", ""));

                couponInput.setText(couponObj.getString("code"));
                couponAmount = couponObj.getDouble("amount");
                discountValue.setText(Product.formatPrice(couponAmount, activity));
                couponInput.setEnabled(false);
                couponButton.setText(activity.getResources().getString(R.string.submitorder_del));
                couponButton.setTextColor(activity.getResources().getColor(R.color.color_actionbar));
                calculateBenefit(products);

            } else {
                couponInput.setText("");
                couponInput.setEnabled(true);
                couponButton.setText(activity.getResources().getString(R.string.submitorder_emal));
                couponButton.setTextColor(activity.getResources().getColor(R.color.color_btn_green));
                discountValue.setText(String.format("%s%s", "0", settings.getString3("DEFAULT_UNIT_APP", " تومان")));

                calculateBenefit(products);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For every product that matches a basket item by id, the discount for that item's quantity is
     * added, and then the coupon amount. Each addition is truncated to a long. Example: a discount
     * of 150.7 gives 150, and a coupon of 200.0 then gives 350. The benefit row is only made
     * visible when the sum is positive; a zero sum leaves its visibility unchanged.
     */
    void calculateBenefit(List<Product> products) {
        benefit = 0;
        for (Product p : products) {
            for (BuyItem b : basketItems) {
                if (b.getProductId() == p.getId()) {
                    int counter=b.getQuantity();
                    benefit = (long) (benefit + p.getDiscountForQuantity(counter));
                }
            }

        }

        benefit = (long) (benefit + couponAmount);
        if (benefit > 0) {
            benefitLayout.setVisibility(View.VISIBLE);
            benefitView.setText(Product.formatPrice(benefit, activity));
        }
    }


    void checkProductStock(Product p, BuyItem basketItem) {
        int qty = 0;
        // An empty, blank or "null" stock value leaves qty at 0; any other text must parse as an
        // integer or parseInt throws.
        if (!p.getStockQuantity().trim().equals(null) &&
                !p.getStockQuantity().trim().equals("") &&
                !p.getStockQuantity().trim().equals("null")) {
            qty = Integer.parseInt(p.getStockQuantity());
        }

        // The checks run in order (not in stock, not purchasable, quantity above stock), and the
        // first that fails adds one problem and returns.
        if (resolveFlag(p.getInStock(), p.getManagingStock()) == false) {
            problems.add(new BasketProblem(p.getId(), p.getTitle(),
                    activity.getResources().getString(R.string.product_enoughexist),
                    p.getFeaturedImageUrl(), ""));
            return;
        }

        if (p.getPurchaseable() == false) {
            problems.add(new BasketProblem(p.getId(), p.getTitle(),
                    activity.getResources().getString(R.string.product_purchaseable),
                    p.getFeaturedImageUrl(), ""));
            return;
        }

        // The quantity limit only applies when stock is managed. Example: stock "3", basket
        // quantity 5 gives the alert text with '#' replaced by 3.
        if (basketItem.getQuantity() > qty && p.getManagingStock() == true) {
            String alert = activity.getResources().getString(R.string.product_alert_count);
            alert = alert.replace("#", String.valueOf(qty));
            problems.add(new BasketProblem(p.getId(), p.getTitle(), alert,
                    p.getFeaturedImageUrl(), ""));
            return;
        }

    }

    /**
     * Locate the variation that matches the given basket entry.
     */
    final ProductVariation findVariant(BuyItem basketItem, List<ProductVariation> variants) {
        for (ProductVariation v : variants) {
            if (basketItem.getVariationId().trim().equals(String.valueOf(v.getId()))) {
                return v;
            }
        }
        return null;
    }

    /**
     * Check a chosen variation's stock against the requested quantity.
     */
    final void checkVariantStock(Product p, ProductVariation v, BuyItem basketItem) {
        int qty = 0;
        if (!v.getStockQuantity().trim().equals(null) &&
                !v.getStockQuantity().trim().equals("") &&
                !v.getStockQuantity().trim().equals("null")) {
            qty = Integer.parseInt(v.getStockQuantity());
        }

        // Same order of checks as checkProductStock, but with the variation's stock and flags. The
        // problem records the variation id and an attributes text built from the product and
        // basket item.
        if (resolveFlag(v.getInStock(), v.getManagingStock()) == false) {
            problems.add(new BasketProblem(v.getId(), basketItem.getTitle(),
                    activity.getResources().getString(R.string.product_enoughexist),
                    p.getFeaturedImageUrl(),
                    BasketAdapter.buildAttributesText(activity, p, basketItem)));
            return;
        }

        if (v.getPurchaseable() == false) {
            problems.add(new BasketProblem(v.getId(), basketItem.getTitle(),
                    activity.getResources().getString(R.string.product_purchaseable),
                    p.getFeaturedImageUrl(),
                    BasketAdapter.buildAttributesText(activity, p, basketItem)));
            return;
        }

        if (basketItem.getQuantity() > qty && v.getManagingStock() == true) {
            String alert = activity.getResources().getString(R.string.product_alert_count);
            alert = alert.replace("#", String.valueOf(qty));
            problems.add(new BasketProblem(v.getId(), basketItem.getTitle(), alert,
                    p.getFeaturedImageUrl(),
                    BasketAdapter.buildAttributesText(activity, p, basketItem)));
            return;
        }
    }

    /**
     * Every branch returns the parent value, so the result depends only on parent. Either argument
     * being null throws on unboxing.
     */
    public Boolean resolveFlag(Boolean parent, Boolean child) {
        Boolean state = false;
        if (child == false) {
            if (parent == false) {
                state = false;
            } else {
                state = true;
            }

        } else {
            if (parent == false) {
                state = false;
            } else {
                state = true;
            }

        }
        return state;
    }

    /* -------------------- Data loading -------------------- */

    Product findProduct(BuyItem basketItem, List<Product> products) {
        // The first product whose id equals the basket item's product id is returned; null means
        // no loaded product matches.
        for (Product p : products) {
            if (basketItem.getProductId() == p.getId()) {
                return p;
            }
        }
        return null;
    }

    private void fetchPrices(List<BuyItem> items) {
        List<Integer> ids = new ArrayList<>();

        for (BuyItem buyItem : basketItems) {
            ids.add(buyItem.getProductId());
        }

        IdListRequest request = new IdListRequest();
        request.setIds(ids);
        // The ids come from the basketItems field. The loader is started with the argument 1 and
        // reports to BasketProductsLoadListener.
        new ItemLoader(this, request, new BasketProductsLoadListener(this)).fetch(1);
    }

}
