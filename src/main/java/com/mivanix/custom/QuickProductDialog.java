/*
 * Pops up a quick preview of one product: its title, image and short HTML description, plus a
 * price bar whose text and opacity depend on the product's availability. The constructor prepares
 * the direction helper and fonts. onCreate then runs a fixed sequence on the layout: find the
 * views, colour them, attach listeners, and fill in product data. The order matters because
 * colouring and listeners need the views already found, and the price styling uses the colour
 * strings that applyColors stores in fields. Click and touch handling is delegated to listener
 * classes that receive this dialog.
 */
package com.mivanix.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.Api.HtmlUtils;
import com.mivanix.View.HamiWebView;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickProductDialog extends Dialog {
    /**
     * Colour strings in '#' plus hex form, filled by applyColors and passed on to the product's
     * price styling.
     */
    private String priceColor;
    private String offPriceColor;
    private String unavailableColor;
    private String outOfStockText;
    private String unavailableText;
    private String contactText;
    private String callToPriceText;
    /**
     * Passed to applyPriceStyle; it is 5 unless the shop settings JSON supplies "variables".
     */
    private int variableCount;
    TextView productNameView;
    TextView priceView;
    TextView fontIconView;
    TextView addButtonView;
    ImageView productImageView;
    RelativeLayout mainLayout;
    CardView cardView;
    LinearLayout bottomLayout;
    LinearLayout productLayout;
    HamiWebView shortDescriptionView;

    ShopSettings settings;
    public Activity activity;
    public Product product;

    LocaleHelper layoutHelper;
    Typeface appTypeface;
    Typeface iconTypeface;

    public QuickProductDialog(Activity activity, Product product) {
        super(activity);
        this.product = product;
        this.activity = activity;
        layoutHelper = new LocaleHelper(this.activity);
        appTypeface = PrefHelper.getSelectedTypeface(this.activity);
        iconTypeface =Typeface.createFromAsset(this.activity.getAssets(),"font/fontawesome-webfont.ttf");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById finds nothing until
        // content exists.
        setContentView(R.layout.quick_show_pro);
        settings=new ShopSettings(activity);
        bindViews();
        applyColors();
        bindListeners();
        bindProductData();
    }

    private void bindListeners() {
        cardView.setOnClickListener(new CardClickListener(this));
        shortDescriptionView.setOnTouchListener(new ShortDescriptionTouchListener(this));
        bottomLayout.setOnClickListener(new BottomBarClickListener(this));
    }

    /**
     * Preferences hold bare hex digits, so each value gets a '#' prefix before use; for example,
     * the default price value 1aac1a becomes #1aac1a. Color.parseColor throws
     * IllegalArgumentException on a malformed stored value, and that exception propagates out of
     * onCreate.
     */
    private void applyColors(){
        String priceTextColor;
        String offpriceTextColor;
        String offPriceStrikeColor;
        PrefHelper countryinfo = new PrefHelper(activity);
        priceTextColor = countryinfo.getString3(
                "COLOR_PRODUCTCELL_PRICE_TEXT", "1aac1a");
        priceTextColor = "#" + priceTextColor;

        offpriceTextColor = countryinfo.getString3(
                "COLOR_PRODUCTCELL_OFFPRICE_TEXT", "ff0000");
        offPriceStrikeColor = "#" + offpriceTextColor;

        priceColor = priceTextColor;
        offPriceColor = offPriceStrikeColor;

        String unavailableTextColor = countryinfo.getString3(
                "UNAVAILABLE_PRODUCT_COLOR", "000000");
        String unavailableCell = "#" + unavailableTextColor;
        unavailableColor = unavailableCell;
        String successTextColor = countryinfo.getString3(
                "COLOR_ADDCARD_TEXT", "ffffff");
        String successTextColorr = "#" + successTextColor;
        fontIconView.setTextColor(Color.parseColor(successTextColorr));

        String toolColor = countryinfo.getString3(
                "COLOR_GENERAL_ACTIONBAR_TXT", "ffffff");
         toolColor = "#" + toolColor;
        addButtonView.setTextColor(Color.parseColor(toolColor));
    }

    private void bindProductData(){
        // Any exception while setting the title or loading the image is swallowed, so the dialog
        // still opens with whatever was set before the failure.
        try{
            productNameView.setText(product.getTitle());
            variableCount = 5;
            String sFeatureImg = Product.encodeUrl(product.getFeaturedImageUrl());
            // An empty image URL falls back to the shop's default product image setting.
            if(sFeatureImg.equals("")){
                sFeatureImg = settings.getStringSetting("default_product_images", "");
            }
            com.bumptech.glide.Glide
                    .with(activity)
                    .load(Product.encodeUrl(sFeatureImg))
                    .override(100, 0).into(productImageView);
        }catch (Exception ex){

        }

        String short_description =  product.getShortDescription();
        // The description is wrapped in a full HTML document carrying the layout direction, the
        // selected font file and a size of 14, then loaded with empty base and history URLs; with
        // no description, the web view is hidden.
        if(!short_description.equals("")){
            shortDescriptionView.setVisibility(View.VISIBLE);
            String html = HtmlUtils.buildDirectionalHtmlDocument(
                    layoutHelper.getLayoutDirection(),
                    PrefHelper.getFontFileName(getContext()),
                    short_description, "14");
            shortDescriptionView.loadDataWithBaseURL("", html, "text/html",
                    "utf-8", "");
        }else{
            shortDescriptionView.setVisibility(View.GONE);
        }

        // Built-in labels that stay in use when the shop settings JSON lacks the matching key;
        // contactText has no key here and keeps its default.
        outOfStockText = "ناموجود";
        unavailableText="غیر قابل فروش";
        contactText="تماس بگیرید";
        variableCount = 5;

        JSONObject priceEvent = settings.priceView;
        // The keys are read in order and the first missing one throws, so later values keep their
        // defaults. For example, if "unavailable" is absent, the out-of-stock label is already
        // replaced but the unavailable label and the variable count are not.
        try {
            outOfStockText = priceEvent.getString("out_off_stock");
            unavailableText = priceEvent.getString("unavailable");
            variableCount = priceEvent.getInt("variables");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callToPriceText = settings.getStringSetting("calltoprice_price", "");

        // callToPriceText is handed both to the availability check and to applyPriceStyle.
        int iAvaliableCode = product.getAvailabilityCode(callToPriceText);

        // Codes 1 and -1 dim the bottom bar to alpha 128 of 255 and show a fixed label. Code 2
        // keeps the bar opaque with the call label. Code 0 keeps it opaque and lets the product
        // style the full price text. Any other code leaves the price view and bar unchanged.
        switch (iAvaliableCode) {
            case 2:
                bottomLayout.getBackground().setAlpha(255);
                priceView.setText(activity.getResources().getString(R.string.product_btn_call));
                break;
            case 1:
                bottomLayout.getBackground().setAlpha(128);
                priceView.setText(activity.getResources().getString(R.string.product_notexist));
                break;
            case 0:
                bottomLayout.getBackground().setAlpha(255);
                product.applyPriceStyle(activity, priceView, priceColor, offPriceColor, unavailableColor
                        , outOfStockText, unavailableText, contactText, callToPriceText, variableCount);
                break;
            case -1:
                bottomLayout.getBackground().setAlpha(128);
                String price = activity.getResources().getString(R.string.product_catalog);
                priceView.setText(price);
                break;
        }
    }

    /**
     * Public, but only valid after setContentView; text direction and fonts come from the helper
     * and typefaces prepared in the constructor.
     */
    public void bindViews(){
        productNameView = (TextView) findViewById(R.id.pro_name);
        productNameView.setTextDirection(layoutHelper.getTextDirection());
        productNameView.setTypeface(appTypeface);

        shortDescriptionView = (HamiWebView) findViewById(R.id.txt_short);
        WebSettings webSettings = shortDescriptionView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        shortDescriptionView.setHorizontalScrollBarEnabled(false);
        shortDescriptionView.setVerticalScrollBarEnabled(false);

        productImageView = (ImageView) findViewById(R.id.img_pro);
        productLayout = (LinearLayout) findViewById(R.id.ln_pro);
        fontIconView = (TextView) findViewById(R.id.font_Icon);
        fontIconView.setTypeface(iconTypeface);
        priceView = (TextView) findViewById(R.id.price_pro);
        priceView.setTextDirection(layoutHelper.getTextDirection());
        priceView.setTypeface(appTypeface);
        addButtonView = (TextView) findViewById(R.id.btn_add);
        addButtonView.setTextDirection(layoutHelper.getTextDirection());
        addButtonView.setTypeface(appTypeface);
        cardView = (CardView)findViewById(R.id.card_main);
        cardView.setTextDirection(layoutHelper.getTextDirection());
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        bottomLayout = (LinearLayout) findViewById(R.id.ln_bottom);
    }

}
