/*
 * Shows one shop product in a scrolling activity. onCreate reads the launch intent, which carries
 * a product id, a product JSON, or a VIEW deep link whose URI ends in "=id". It then wires the
 * views and, in a fixed order, runs initViews, setClickListeners and applyColors. It either
 * fetches the product through loadProduct, whose callback is PviewLoadCallback, or parses it
 * straight away and calls bindProduct. bindProduct fills the texts, buy buttons, descriptions and
 * image pager, and the pager's timer auto-slides the images. The cart badge is refreshed in
 * onResume and by a broadcast receiver. Many sections are shown or hidden by per-page flags in
 * ShopSettings.
 */
package com.mivanix.WCommerce;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basket.FragmentListAdapter;
import app.shop.animation.CartAnimation;
import app.ui.browser.CustomTabLauncher;
import app.checkout.ProductImageFragment;
import app.network.IdListRequest;
import app.banner.ProductsListView;

import com.mivanix.Api.HtmlUtils;
import com.mivanix.Api.MainApplication;
import com.mivanix.View.HamiWebView;
import com.mivanix.indicator.CirclePageIndicator;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.BasketManager;
import com.valreria.setting.coustom.CircularTextView;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.coustom.SheetDialog;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductOption;
import com.valreria.setting.prefs.PrefHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"deprecation", "deprecation"})
public class Act_Pview extends android.support.v7.app.AppCompatActivity {
    // Intent extra keys. EXTRA_CALL selects the launch mode switched on in onCreate, EXTRA_ID
    // carries a product id and EXTRA_PRODUCT carries a product as a JSON string.
    public static String EXTRA_ID = "ext_id";
    public static String EXTRA_PRODUCT = "ext_product";
    public static String EXTRA_CALL = "ext_call";
    // In-memory copy of the favorites parsed from the "pref_jsonfav" preference in initViews.
    // isFavorite and removeFavorite read and change only this list.
    List<Product> favorites = new ArrayList<>();
    PrefHelper settings;
    // Stays null until it is parsed in onCreate (mode 4) or set by the load callback. bindProduct
    // and the dialog methods dereference it.
    Product product = null;
    // Context returned by LocaleHelper.applyLocale(). Strings read through it follow the chosen
    // locale rather than the system one.
    Context context;
    private LocaleHelper directionHelper;
    private String action;
    private Intent intent;
    LinearLayout backLayout;
    LinearLayout storeNameLayout;
    View storeNameDivider;
    View skuDivider;
    LinearLayout skuLayout;
    RelativeLayout barBuyButtonLayout;
    LinearLayout searchLayout;
    TextView cartButton;
    TextView searchButton;
    LinearLayout mainLayout;
    private TextView ratingText;
    private TextView storeText;
    MaterialRatingBar vendorRatingBar;
    private TextView skuText;
    RelativeLayout pagerLayout;
    RelativeLayout barCartLayout;
    private TextView titleText;
    RelativeLayout addBuyLayout;
    LinearLayout titleLayout;
    CircularTextView cartCountText;
    LinearLayout priceLayout;
    HamiWebView contentWebView;
    HamiWebView shortContentWebView;
    LinearLayout middleAddBuyLayout;
    private TextView ratingUsersText;
    private TextView registeredText;
    TextView skuButton;
    TextView storeButton;
    private Typeface textTypeface;
    private Typeface iconTypeface;
    TextView favButton;
    TextView commentsButton;
    TextView qrButton;
    TextView detailsButton;
    TextView addShopButton;
    TextView addShopTopButton;
    TextView shareButton;
    LinearLayout addBuyTopLayout;
    private TextView buyText;
    TextView backButton;
    private TextView backText;
    private TextView priceText;
    private TextView topBuyText;
    LinearLayout categoryLayout;
    CardView nazarCard;
    CardView shortDetailsCard;
    ViewPager pager;
    TextView categoryText;
    TextView goButton;
    Snackbar snackbar;
    private ShopSettings preferences;

    ViewPager.OnPageChangeListener
            pageChangeListener = new PviewPageChangeListener(this);
    CirclePageIndicator pagerIndicator;

    // Starts at the first page. Other members may change it; the methods shown here do not read
    // it.
    int pageIndex = 0;
    private String productId;
    // Filled by setupImagePager from the product. The same list is handed to every image fragment.
    List<String> imageUrls;
    // Launch mode read from EXTRA_CALL. It is forced to 5 for deep links, and onCreate's switch
    // chooses how the product is obtained from it.
    private int extraType;
    private String dataUrl = "";
    ImageView productImage = null;
    // The single auto-slide timer. startSlideshow replaces it and onDestroy cancels it so the
    // background thread does not outlive the activity.
    Timer slideTimer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so this screen stays in portrait.
        this.setRequestedOrientation(1);

        directionHelper = new LocaleHelper(getBaseContext());
        // Every later lookup of localized strings through context depends on this assignment
        // happening first.
        context = directionHelper.applyLocale();


        /**
         * Get shop settings
         */
        settings = new PrefHelper(getBaseContext());
        // Keys read through getString3 come from local preferences. The second argument is the
        // fallback used when the key is absent.
        preferences = new ShopSettings(settings.getString3("pref_jsonsetting", ""));
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so the flag is added first. The colour is a hex string from preferences
            // with "#" prefixed.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor((Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600"))));
        }
        setContentView(com.mivanix.aftab8.R.layout.act_pview);
        getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());
        // PviewRefreshReceiver reacts to the "basket-was-changed" broadcast while the activity
        // lives. It is unregistered in onDestroy.
        context.registerReceiver(basketReceiver, new IntentFilter("basket-was-changed"));

        try {
            intent = getIntent();
            // getExtras() returns null when the intent has no extras, which throws here. In that
            // case action is never assigned and stays null, so the ACTION_VIEW branch below is
            // skipped. A missing EXTRA_CALL key reads as 0, and 0 matches no case of the switch.
            extraType = getIntent().getExtras().getInt(EXTRA_CALL);
            action = intent.getAction();

        } catch (Exception e) {
            try {
                // Fallback for an intent without extras: its data URI is opened in Act_Webview and
                // this screen finishes. If there is no data either, it just finishes.
                dataUrl = intent.getData().toString();
                Intent browserIntent = new Intent(context, Act_Webview.class).putExtra(Act_Webview.EXTRA_URL, dataUrl);
                startActivity(browserIntent);
                finish();
            } catch (Exception e1) {
                finish();
            }

        }
        if (Intent.ACTION_VIEW.equals(action)) {
            dataUrl = intent.getData().toString();
            // A deep link must contain exactly one "=", and the id is what follows it. For
            // example, "B/?p=42" splits into ["B/?p", "42"], giving productId "42". A URI with no
            // "=" or with two of them gives a length other than 2 and closes the screen.
            String[] productUrl = dataUrl.split("=");
            if (productUrl.length == 2) {
                productId = productUrl[1];
                extraType = 5;
            } else {
                finish();
                return;
            }
        }


        // The order matters. setClickListeners and applyColors use the view fields that initViews
        // assigns, so running either one first would throw a NullPointerException.
        initViews();
        setClickListeners();
        applyColors();


        switch (extraType) {
            // Modes 1 and 3 behave the same way: they take the id from EXTRA_ID and fetch the
            // product from the network.
            case 1:
                productId = getIntent().getExtras().getString(EXTRA_ID);
                loadProduct();
                break;
            case 3:
                productId = getIntent().getExtras().getString(EXTRA_ID);
                loadProduct();
                break;
            case 4:

                try {
                    // Mode 4 receives the whole product as JSON, so no request is made. If parsing
                    // fails, product stays null, and loadRelatedProducts and bindProduct below
                    // read it anyway.
                    JSONObject jsonObjectProduct = new JSONObject(getIntent().getExtras().getString(EXTRA_PRODUCT));
                    product = Product.fromJson(jsonObjectProduct);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ApiResponseParser.parseProduct(Act_Pview.this, getIntent().getExtras()
                        .getString(EXTRA_PRODUCT));
                loadRelatedProducts();
                bindProduct();
                break;
            case 5:
                // Mode 5 is the deep-link path. productId was already taken from the URI above.
                loadProduct();
                break;
        }

    }


    // Field initialisers run before onCreate, so the receiver exists when it is registered there.
    BroadcastReceiver basketReceiver = new PviewRefreshReceiver(this);


    // Looks up every view, applies the text or icon typeface and layout direction, and runs each
    // flagged view through updateVisibility. Each call to updateVisibility must come after every
    // field its case touches has been assigned. For example, the cartButton case toggles
    // barCartLayout, which is assigned a few lines earlier.
    private void initViews() {
        // FeatureFlags is a second switch on top of the ShopSettings flags. It can hide the QR
        // button and the store row even when updateVisibility just made them visible.
        FeatureFlags flags = new FeatureFlags(MainApplication.serverHostSecondary);

        textTypeface = PrefHelper.getSelectedTypeface(getBaseContext());
        // Icon buttons are TextViews that render glyphs from this icon font, so their "images" are
        // characters coloured with setTextColor.
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        try {
            // On a JSONException the list keeps its initial empty value, so no product shows as a
            // favorite.
            favorites = Product.parseProductList(settings.getString3("pref_jsonfav", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mainLayout = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.product_lnmain);
        titleLayout = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.ln_title);
        // The title row stays visible if any of its children (title, comment, barcode, fav, share,
        // attribute) is enabled. See the ln_title case in updateVisibility.
        updateVisibility(titleLayout);
        pagerLayout = (RelativeLayout) findViewById(com.mivanix.aftab8.R.id.product_rl_pager);
        // The pager takes one third of the screen height, for example 640 px on a 1920 px tall
        // display.
        pagerLayout.getLayoutParams().height = calculatePagerHeight();
        updateVisibility(pagerLayout);
        cartCountText = (CircularTextView) findViewById(com.mivanix.aftab8.R.id.bar_txt_countbuy);
        cartCountText.setStrokeWidth(2);
        cartCountText.setSolidColor("#ffffff");

        pager = (ViewPager) findViewById(com.mivanix.aftab8.R.id.product_pager);
        pagerIndicator = (CirclePageIndicator) findViewById(com.mivanix.aftab8.R.id.product_indicator);
        backLayout = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.bar_rl_back);
        barBuyButtonLayout = (RelativeLayout) findViewById(com.mivanix.aftab8.R.id.bar_rl_buy_);
        searchLayout = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.bar_rl_search_);
        barCartLayout = (RelativeLayout) findViewById(com.mivanix.aftab8.R.id.bar_rl_buy);


        addBuyLayout = (RelativeLayout) findViewById(com.mivanix.aftab8.R.id.product_addbuy);
        updateVisibility(addBuyLayout);
        backText = (TextView) findViewById(com.mivanix.aftab8.R.id.bar_txt_back);
        backText.setTypeface(textTypeface);
        backButton = (TextView) findViewById(com.mivanix.aftab8.R.id.bar_img_back);
        backButton.setTypeface(iconTypeface);
        cartButton = (TextView) findViewById(com.mivanix.aftab8.R.id.bar_img_buy);
        cartButton.setTypeface(iconTypeface);
        updateVisibility(cartButton);
        searchButton = (TextView) findViewById(com.mivanix.aftab8.R.id.bar_img_search);
        searchButton.setTypeface(iconTypeface);
        updateVisibility(searchButton);

        addShopButton = (TextView) findViewById(com.mivanix.aftab8.R.id.product_img_addshop);
        addShopButton.setTypeface(iconTypeface);

        addShopTopButton = (TextView) findViewById(com.mivanix.aftab8.R.id.product_img_addshop_top);
        addShopTopButton.setTypeface(iconTypeface);

        titleText = (TextView) findViewById(com.mivanix.aftab8.R.id.product_txt_title);
        titleText.setTypeface(textTypeface);
        updateVisibility(titleText);
        ratingUsersText = (TextView) findViewById(com.mivanix.aftab8.R.id.txt_ratingUsers);
        ratingUsersText.setTypeface(textTypeface);
        registeredText = (TextView) findViewById(com.mivanix.aftab8.R.id.score_registered);
        registeredText.setTypeface(textTypeface);
        titleText.setLayoutDirection(directionHelper.getLayoutDirection());
        titleText.setTextDirection(directionHelper.getTextDirection());
        priceText = (TextView) findViewById(com.mivanix.aftab8.R.id.product_txt_price);
        priceText.setTypeface(textTypeface);
        buyText = (TextView) findViewById(com.mivanix.aftab8.R.id.product_txt_price3);
        buyText.setTypeface(textTypeface);
        topBuyText = (TextView) findViewById(com.mivanix.aftab8.R.id.product_txt_price4);
        topBuyText.setTypeface(textTypeface);
        priceLayout = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.ln_price);
        updateVisibility(priceLayout);
        middleAddBuyLayout = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.ln_add_buy_middle);
        addBuyTopLayout = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.product_addbuy_top);
        updateVisibility(middleAddBuyLayout);
        shareButton = (TextView) findViewById(com.mivanix.aftab8.R.id.product_img_share);
        shareButton.setTypeface(iconTypeface);
        updateVisibility(shareButton);
        favButton = (TextView) findViewById(com.mivanix.aftab8.R.id.product_img_fav);
        favButton.setTypeface(iconTypeface);
        updateVisibility(favButton);
        qrButton = (TextView) findViewById(com.mivanix.aftab8.R.id.product_img_qr);
        qrButton.setTypeface(iconTypeface);
        updateVisibility(qrButton);
        // This runs after updateVisibility, so a false QR feature flag overrides the "btn_barcode"
        // page flag.
        if (!flags.getQr()) {
            qrButton.setVisibility(View.GONE);
        }

        commentsButton = (TextView) findViewById(com.mivanix.aftab8.R.id.product_img_comments);
        commentsButton.setTypeface(iconTypeface);
        updateVisibility(commentsButton);
        detailsButton = (TextView) findViewById(com.mivanix.aftab8.R.id.product_img_details);
        detailsButton.setTypeface(iconTypeface);
        updateVisibility(detailsButton);
        storeButton = (TextView) findViewById(com.mivanix.aftab8.R.id.product_img_store_top);
        storeButton.setTypeface(iconTypeface);

        skuButton = (TextView) findViewById(com.mivanix.aftab8.R.id.product_img_sku);
        skuButton.setTypeface(iconTypeface);

        skuLayout = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.ln_sku);
        skuDivider = findViewById(com.mivanix.aftab8.R.id.view_sku);
        updateVisibility(skuLayout);
        storeNameLayout = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.ln_store_name);
        storeNameDivider = findViewById(com.mivanix.aftab8.R.id.view_store_name);
        updateVisibility(storeNameLayout);
        if (!flags.getDokan()) {
            storeNameLayout.setVisibility(View.GONE);
        }
        categoryLayout = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.ln_cat);
        updateVisibility(categoryLayout);
        categoryText = (TextView) findViewById(com.mivanix.aftab8.R.id.txt_list_cat);
        categoryText.setTypeface(textTypeface);
        goButton = (TextView) findViewById(com.mivanix.aftab8.R.id.product_img_go);
        goButton.setTypeface(iconTypeface);

        storeText = (TextView) findViewById(com.mivanix.aftab8.R.id.txt_store);
        storeText.setTypeface(textTypeface);
        storeText.setLayoutDirection(directionHelper.getLayoutDirection());
        storeText.setTextDirection(directionHelper.getTextDirection());
        skuText = (TextView) findViewById(com.mivanix.aftab8.R.id.txt_sku);
        skuText.setTypeface(textTypeface);
        skuText.setLayoutDirection(directionHelper.getLayoutDirection());
        skuText.setTextDirection(directionHelper.getTextDirection());

        contentWebView = (HamiWebView) findViewById(com.mivanix.aftab8.R.id.act_product_content);
        updateVisibility(contentWebView);
        shortContentWebView = (HamiWebView) findViewById(com.mivanix.aftab8.R.id.act_product_short_content);
        updateVisibility(shortContentWebView);

        // Both description WebViews get identical settings. JavaScript and DOM storage are on,
        // file access is off, and PageWebViewClient sends every link click out of the WebView.
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        contentWebView.setHorizontalScrollBarEnabled(false);
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setWebViewClient(new PageWebViewClient());

        WebSettings shortContentSettings = shortContentWebView.getSettings();
        shortContentSettings.setJavaScriptEnabled(true);
        shortContentSettings.setDomStorageEnabled(true);
        shortContentSettings.setLoadWithOverviewMode(true);
        shortContentSettings.setPluginState(WebSettings.PluginState.ON);
        shortContentSettings.setAllowFileAccess(false);
        shortContentSettings.setAllowFileAccessFromFileURLs(false);
        shortContentSettings.setAllowUniversalAccessFromFileURLs(false);
        shortContentSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        shortContentSettings.setDefaultTextEncodingName("utf-8");
        shortContentWebView.setHorizontalScrollBarEnabled(false);
        shortContentWebView.setVerticalScrollBarEnabled(false);
        shortContentWebView.setWebViewClient(new PageWebViewClient());

        nazarCard = (CardView) findViewById(com.mivanix.aftab8.R.id.cv_nazar);
        updateVisibility(nazarCard);
        shortDetailsCard = (CardView) findViewById(com.mivanix.aftab8.R.id.cv_short_details);
        vendorRatingBar = (MaterialRatingBar) findViewById(com.mivanix.aftab8.R.id.vendor_ratingBar);
        vendorRatingBar.setLayoutDirection(directionHelper.getLayoutDirection());
        vendorRatingBar.setTextDirection(directionHelper.getTextDirection());
        ratingText = (TextView) findViewById(com.mivanix.aftab8.R.id.vendor_txt_ratingBar);
        ratingText.setTypeface(textTypeface);

    }

    // Integer division of the default display's height in pixels by 3. Any remainder is dropped,
    // so 1000 px gives 333.
    private int calculatePagerHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels / 3;
    }

    // Shows an indefinite "loading" Snackbar, then starts an asynchronous GET for productId. The
    // Snackbar stays on screen until it is dismissed; this class never dismisses it itself. The
    // result goes to PviewLoadCallback, not back to the caller.
    private void loadProduct() {
        snackbar = Snackbar.make(findViewById(com.mivanix.aftab8.R.id.act_product), getResources().getString(com.mivanix.aftab8.R.string.loading), Snackbar.LENGTH_INDEFINITE);
        TextView tv = (TextView) snackbar.getView().findViewById(com.mivanix.aftab8.R.id.snackbar_text);
        tv.setTypeface(textTypeface);
        tv.setLayoutDirection(directionHelper.getLayoutDirection());
        tv.setTextDirection(directionHelper.getTextDirection());
        snackbar.show();

        GetRequestTask task = new GetRequestTask(this, ApiUrls.productUrl(getBaseContext(), productId));
        task.listener = new PviewLoadCallback(this);
        task.start();
    }

    // Attaches one listener object per control, each given this activity. The pager listener is
    // the pageChangeListener field.
    private void setClickListeners() {
        pager.addOnPageChangeListener(pageChangeListener);
        qrButton.setOnClickListener(new PviewBarcodeClickListener(this));
        favButton.setOnClickListener(new PviewFavoriteClickListener(this));
        shareButton.setOnClickListener(new PviewShareLinkClickListener(this));
        detailsButton.setOnClickListener(new PviewRefreshClickListener(this));
        backLayout.setOnClickListener(new PviewBackClickListener(this));
        barBuyButtonLayout.setOnClickListener(new OpenBasketListener(this));
        commentsButton.setOnClickListener(new CommentAnimatedClickListener(this));

        searchLayout.setOnClickListener(new OpenSearchListener(this));
        addBuyLayout.setOnClickListener(new OpenDialogClickListener(this));
        addBuyTopLayout.setOnClickListener(new PviewBuyClickListener(this));
        nazarCard.setOnClickListener(new PviewCommentClickListener(this));
        categoryLayout.setOnClickListener(new PviewShareClickListener(this));
    }


    @Override
    protected void onDestroy() {
        // Exceptions are swallowed so that teardown always reaches super.onDestroy(). The second
        // WebView has its own try block so a failure here does not stop it from being destroyed.
        try {
            unregisterReceiver(basketReceiver);
            if (contentWebView != null) {
                contentWebView.destroy();
                contentWebView = null;
            }
        } catch (Exception e) {
        }
        try {
            if (shortContentWebView != null) {
                shortContentWebView.destroy();
                shortContentWebView = null;
            }
        } catch (Exception e) {
        }
        // Stops the slideshow thread. Without this, the timer would keep posting slide tasks to a
        // destroyed activity.
        if (slideTimer != null) {
            slideTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Re-reads the basket from preferences each time the screen returns to the foreground, for
        // example after the basket screen was opened from here.
        updateCartCount();
        super.onResume();
    }

    // Fills the screen from product, which must be non-null, and then, through loadDescriptions,
    // builds the image pager. Sections with empty data are hidden. The buy buttons are finally set
    // from the product's availability code.
    public void bindProduct() {
        // One decimal place, so an average of 3.67 shows as "3.7".
        final DecimalFormat df = new DecimalFormat("0.0");
        ratingText.setText(df.format(product.getAverageRating()));
        vendorRatingBar.setRating((float) product.getAverageRating());
        if (product.getType().trim().equals(Product.TYPE_VARIABLE)) {
            // The switch further down rewrites buyText for codes 0, 1, 2 and -1. This
            // variable-product label survives only when the code is none of those.
            buyText.setText(com.mivanix.aftab8.R.string.product_add_basket_varible);
        } else {
            buyText.setText(com.mivanix.aftab8.R.string.product_add_basket);
        }
        // The details (attributes) button is hidden when the product has no usable attribute data,
        // whether empty, "null" or "[]".
        if (product.attributes.equals("") || product.attributes.equals(null) || product.attributes.equals("null") || product.attributes.equals("[]")) {
            detailsButton.setVisibility(View.GONE);
        }
        titleText.setText(product.getTitle());
        if (!product.getStore().equals("")) {
            storeText.setText(product.getStore());
        } else {
            // An empty store name hides both the row and its divider, overriding whatever
            // updateVisibility decided.
            storeNameLayout.setVisibility(View.GONE);
            storeNameDivider.setVisibility(View.GONE);
        }
        if (!product.getSku().equals("")) {

            skuText.setText(product.getSku());
        } else {
            skuLayout.setVisibility(View.GONE);
            skuDivider.setVisibility(View.GONE);

        }
        // The product writes its own price text, presumably with any formatting it needs, into
        // priceText.
        product.setPriceText(context, priceText);
        if (isFavorite(product)) {
            favButton.setTextColor(getResources().getColor(com.mivanix.aftab8.R.color.fav_selected));
        } else {
            favButton.setTextColor(getResources().getColor(com.mivanix.aftab8.R.color.fav_unselected));
        }
        // This also sets up the image pager, so images appear only once the product is bound.
        loadDescriptions();
        String categoryString = getResources().getString(com.mivanix.aftab8.R.string.txt_show_list) + " " + product.getFirstCategory();
        categoryText.setText(categoryString);

        // The shop's "calltoprice_price" setting is passed in, and the product uses it when
        // working out its availability code.
        String callMsg = new ShopSettings(context).getStringSetting("calltoprice_price", "");
        switch (product.getAvailabilityCode(callMsg)) {
            // Code 0 makes both buy buttons fully opaque and labels them "add to basket".
            case 0:

                addBuyTopLayout.getBackground().setAlpha(255);
                topBuyText.setText(context.getResources().getString(com.mivanix.aftab8.R.string.product_add_basket));
                addBuyLayout.getBackground().setAlpha(255);
                buyText.setText(context.getResources().getString(com.mivanix.aftab8.R.string.product_add_basket));
                break;
            case 1:
                // Code 1 hides the middle and bottom buy areas and labels the buttons "not
                // available".
                middleAddBuyLayout.setVisibility(View.GONE);
                topBuyText.setText(context.getResources().getString(com.mivanix.aftab8.R.string.product_notexist));
                addBuyLayout.setVisibility(View.GONE);
                buyText.setText(context.getResources().getString(com.mivanix.aftab8.R.string.product_notexist));
                break;
            case 2:

                // Code 2 keeps the buttons opaque but labels them with the call text.
                addBuyTopLayout.getBackground().setAlpha(255);
                topBuyText.setText(context.getResources().getString(com.mivanix.aftab8.R.string.product_btn_call));
                addBuyLayout.getBackground().setAlpha(255);
                buyText.setText(context.getResources().getString(com.mivanix.aftab8.R.string.product_btn_call));
                break;
            case -1:
                // Code -1 hides the buy areas like code 1, but uses the catalog label.
                middleAddBuyLayout.setVisibility(View.GONE);
                topBuyText.setText(context.getResources().getString(com.mivanix.aftab8.R.string.product_catalog));
                addBuyLayout.setVisibility(View.GONE);
                buyText.setText(context.getResources().getString(com.mivanix.aftab8.R.string.product_catalog));
                break;
        }


        // The featured image is loaded with Glide into R.id.imgtest, separately from the pager.
        // The application context is used, so the load is not tied to this activity's lifecycle.
        if (!product.featuredSrc.equals("")) {
            productImage = (ImageView) findViewById(com.mivanix.aftab8.R.id.imgtest);
            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load(product.featuredSrc)
                    .into(productImage);

        }


    }

    // Opens a link in a Chrome Custom Tab with a white toolbar, the page title shown and a
    // back-arrow close icon. CustomTabLauncher receives a PviewOpenUriCallback to use when it
    // needs it.
    private void openCustomTab(String url) {
        Uri uri = Uri.parse(url);

        android.support.customtabs.CustomTabsIntent.Builder tabsIntent = new android.support.customtabs.CustomTabsIntent.Builder();
        tabsIntent.setToolbarColor(Color.parseColor("#ffffff"));
        setShareIntent(tabsIntent, uri.toString());
        tabsIntent.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), com.mivanix.aftab8.R.drawable.ic_arrow_back));
        android.support.customtabs.CustomTabsIntent customTabIntent = tabsIntent.build();
        CustomTabLauncher.launch(Act_Pview.this, customTabIntent, uri, new PviewOpenUriCallback(this));

    }


    // Cancels any running timer first, so only one slideshow runs at a time. slideDelay is in
    // seconds: 5 becomes a 5000 ms period. The initial delay of 0 fires the first tick
    // immediately.
    public void startSlideshow(int slideDelay) {
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        //call new timer
        slideTimer = new Timer();
        slideTimer.schedule(new SlideTask(), 0, slideDelay * 1000);
    }

    // Timer task run on the Timer's background thread. Each tick posts AutoSlideTask2 to the UI
    // thread, because views may only be changed there. owner gives that runnable access to the
    // activity.
    class SlideTask extends TimerTask {
        final Act_Pview owner = Act_Pview.this;

        @Override
        public void run() {
            Act_Pview.this.runOnUiThread(new AutoSlideTask2(this));
        }
    }

    // Sends an image share chooser from any context. FLAG_ACTIVITY_NEW_TASK is needed when the
    // context is not an activity. The read and write grant flags let the receiving app open
    // imagePath.
    static void shareImage(Context context, String subject, String text, Uri imagePath) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy with no checks for the whole process, replacing any earlier one. As
        // a result, StrictMode's file-URI exposure detection does not fire for a file Uri placed
        // in EXTRA_STREAM.
        StrictMode.setVmPolicy(builder.build());
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, imagePath);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(com.mivanix.aftab8.R.string.subject)));

    }

    // WebViewClient for both description views. Only shouldOverrideUrlLoading changes behaviour;
    // the other overrides just defer to the base class.
    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is opened outside the WebView: in a Custom Tab on API 16 and above,
            // otherwise through a plain ACTION_VIEW intent. Returning true stops the WebView from
            // navigating away from the description.
            if (Build.VERSION.SDK_INT >= 16) {
                openCustomTab(url);
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(browserIntent);
            }
            return true;
        }
    }

    // Plays the add-to-cart animation. The given image flies to the cart icon in the top bar over
    // 450 ms, and ImageLoadListener is told when it ends.
    void loadImage(ImageView imageView) {

        CartAnimation options = new CartAnimation();
        options.setActivity(this);
        options.setImageView(imageView);
        options.setDuration(450);
        options.setTargetView(cartButton);
        options.setAnimationListener(new ImageLoadListener(this));
        options.start();

    }

    // Shows or hides a view according to the shop's product-page flag for that view's id. A view
    // whose id has no case is left unchanged. Most cases change the passed view itself, but the
    // bar_img_buy case toggles the whole barCartLayout, and the sku and store cases also toggle
    // their divider lines.
    private void updateVisibility(View view) {
        ShopSettings shopSettings = new ShopSettings(context);
        switch (view.getId()) {
            case com.mivanix.aftab8.R.id.cv_nazar:
                if (shopSettings.getProductPageFlag("score")) {
                    nazarCard.setVisibility(View.VISIBLE);

                } else {
                    nazarCard.setVisibility(View.GONE);

                }
                break;

            case com.mivanix.aftab8.R.id.bar_img_buy:
                if (shopSettings.getProductPageFlag("cart")) {
                    barCartLayout.setVisibility(View.VISIBLE);

                } else {
                    barCartLayout.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.bar_img_search:
                if (shopSettings.getProductPageFlag("search")) {
                    searchButton.setVisibility(View.VISIBLE);

                } else {
                    searchButton.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.product_addbuy:
                if (shopSettings.getProductPageFlag("add_cart")) {
                    addBuyLayout.setVisibility(View.VISIBLE);

                } else {
                    addBuyLayout.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.product_img_details:
                if (shopSettings.getProductPageFlag("attribute")) {
                    detailsButton.setVisibility(View.VISIBLE);

                } else {
                    detailsButton.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.product_img_share:
                if (shopSettings.getProductPageFlag("btn_share")) {
                    shareButton.setVisibility(View.VISIBLE);

                } else {
                    shareButton.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.product_img_fav:
                if (shopSettings.getProductPageFlag("fav")) {
                    favButton.setVisibility(View.VISIBLE);

                } else {
                    favButton.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.product_img_qr:
                if (shopSettings.getProductPageFlag("btn_barcode")) {
                    qrButton.setVisibility(View.VISIBLE);

                } else {
                    qrButton.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.product_img_comments:
                if (shopSettings.getProductPageFlag("comment")) {
                    commentsButton.setVisibility(View.VISIBLE);

                } else {
                    commentsButton.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.ln_title:
                // The title row is visible if at least one of its contents is enabled. Only when
                // all six flags are off does it disappear.
                if (shopSettings.getProductPageFlag("title") || shopSettings.getProductPageFlag("comment") || shopSettings.getProductPageFlag("btn_barcode")
                        || shopSettings.getProductPageFlag("fav") || shopSettings.getProductPageFlag("btn_share") || shopSettings.getProductPageFlag("attribute")) {
                    titleLayout.setVisibility(View.VISIBLE);

                } else {
                    titleLayout.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.product_txt_title:
                if (shopSettings.getProductPageFlag("title")) {
                    titleText.setVisibility(View.VISIBLE);

                } else {
                    titleText.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.product_rl_pager:
                if (shopSettings.getProductPageFlag("image")) {
                    pagerLayout.setVisibility(View.VISIBLE);

                } else {
                    pagerLayout.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.ln_price:
                if (shopSettings.getProductPageFlag("price")) {
                    priceLayout.setVisibility(View.VISIBLE);

                } else {
                    priceLayout.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.ln_cat:

                if (shopSettings.getProductPageFlag("category_name")) {
                    categoryLayout.setVisibility(View.VISIBLE);

                } else {
                    categoryLayout.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.ln_sku:
                if (shopSettings.getProductPageFlag("sku")) {
                    skuLayout.setVisibility(View.VISIBLE);
                    skuDivider.setVisibility(View.VISIBLE);

                } else {
                    skuLayout.setVisibility(View.GONE);
                    skuDivider.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.ln_store_name:
                if (shopSettings.getProductPageFlag("author")) {
                    storeNameLayout.setVisibility(View.VISIBLE);
                    storeNameDivider.setVisibility(View.VISIBLE);

                } else {
                    storeNameLayout.setVisibility(View.GONE);
                    storeNameDivider.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.ln_add_buy_middle:
                if (shopSettings.getProductPageFlag("middle_add_cart")) {
                    middleAddBuyLayout.setVisibility(View.VISIBLE);

                } else {
                    middleAddBuyLayout.setVisibility(View.GONE);

                }
                break;
            case com.mivanix.aftab8.R.id.act_product_content:
                if (shopSettings.getProductPageFlag("full_description")) {
                    contentWebView.setVisibility(View.VISIBLE);
                } else {
                    contentWebView.setVisibility(View.GONE);
                }
                break;
            case com.mivanix.aftab8.R.id.act_product_short_content:
                if (shopSettings.getProductPageFlag("short_description")) {
                    shortContentWebView.setVisibility(View.VISIBLE);
                } else {
                    shortContentWebView.setVisibility(View.GONE);
                }
                break;
        }
    }

    // Of this setup, only setShowTitle affects the builder, so the Custom Tab toolbar shows the
    // page title.
    private void setShareIntent(android.support.customtabs.CustomTabsIntent.Builder tabsIntent, String productLink) {
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");
        actionIntent.putExtra(Intent.EXTRA_TEXT, productLink);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, actionIntent, 0);

        Bitmap icon = BitmapFactory.decodeResource(getResources(), com.mivanix.aftab8.R.drawable.ic_arrow_back);
        tabsIntent.setShowTitle(true);
    }

    // Linear scan of the in-memory favorites by id. It returns false for an empty list and keeps
    // scanning after a match.
    Boolean isFavorite(Product product) {
        Boolean res = false;

        for (Product item : favorites) {
            if (item.getId() == product.getId()) {
                res = true;
            }
        }

        return res;
    }

    // Hands the current product to BasketManager, which performs the add-to-cart.
    // PviewBadgeCountListener is its callback, presumably for updating the badge.
    final void showOptionsDialog() {
        BasketManager basketManager = new BasketManager(this, product, new PviewBadgeCountListener(this));
        basketManager.addToCart();
    }


    // Shows the product's attributes as rows in a bottom sheet tinted with the status-bar colour
    // preference. Only options whose getWidth() is 1 get a row; all others are skipped.
    final void showAttributeDialog() {
        List<ProductOption> list = product.parseAttributes(product.attributes);
        SheetDialog mDialog = new SheetDialog(
                Act_Pview.this,

                com.rey.material.R.style.Material_App_BottomSheetDialog,
                Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        LayoutInflater inflater = LayoutInflater.from(Act_Pview.this);
        final View myView = inflater.inflate(
                com.mivanix.aftab8.R.layout.view_dialog_attribute, null);
        TextView txt = (TextView) myView.findViewById(com.mivanix.aftab8.R.id.view_dialog_attribute_txt);
        txt.setTypeface(textTypeface);
        txt.setText(getResources().getString(com.mivanix.aftab8.R.string.title_act_spici));
        txt.setLayoutDirection(directionHelper.getLayoutDirection());
        txt.setTextDirection(directionHelper.getTextDirection());
        LinearLayout ll = (LinearLayout) myView.findViewById(com.mivanix.aftab8.R.id.view_dialog_attribute_ln);
        for (ProductOption item : list) {
            if (item.getWidth() == 1) {
                addAttributeRow(item, ll);
            }
        }
        mDialog.setSheetView(myView);
        mDialog.show();
    }

    // Inflates one title/value row for an attribute, applies the locale's direction and the text
    // typeface, and appends it to ll.
    private void addAttributeRow(ProductOption item, LinearLayout ll) {
        final View convert_view = getLayoutInflater().inflate(com.mivanix.aftab8.R.layout.cell_spici_child, null);
        LinearLayout linearLayout = (LinearLayout) convert_view.findViewById(com.mivanix.aftab8.R.id.ln);
        linearLayout.setLayoutDirection(directionHelper.getLayoutDirection());
        final TextView txtTitle = (TextView) convert_view.findViewById(com.mivanix.aftab8.R.id.cell_spici_child_txt);
        final TextView txtVal = (TextView) convert_view.findViewById(com.mivanix.aftab8.R.id.cell_spici_child_txtval);
        txtTitle.setText(item.getTitle());
        txtTitle.setTypeface(textTypeface);
        txtTitle.setTextDirection(directionHelper.getTextDirection());
        txtVal.setTextDirection(directionHelper.getTextDirection());
        txtVal.setText(item.getSummary());
        txtVal.setTypeface(textTypeface);
        ll.addView(convert_view);
    }

    // The badge count is the number of entries parsed from the "pref_jsonbuy" preference, so 3
    // stored items show "3". On a parse error, the list stays empty.
    final void updateCartCount() {
        /**
         * Show buy items count
         */
        List<BuyItem> variations = new ArrayList<>();
        try {
            variations = ApiResponseParser.parseVariations(
                    settings.getString3("pref_jsonbuy", "null")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // INVISIBLE rather than GONE keeps the badge's space in the bar, so the cart icon does not
        // shift when the count drops to zero.
        if (variations.size() == 0) {
            cartCountText.setVisibility(View.INVISIBLE);
        } else {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(String.format("%d", variations.size()));
        }

    }

    // Removes the favorite whose id matches the current product. The loop does not stop early, so
    // with duplicate ids the last match is the one removed. Only the in-memory list changes here.
    final void removeFavorite() {
        int indexFound = -1;
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).getId() == product.getId()) {
                indexFound = i;
            }
        }
        if (indexFound != -1) {
            favorites.remove(indexFound);
        }
    }

    // Colours the bars, buttons and backgrounds from hex preferences, prefixing each with "#".
    // Color.parseColor throws IllegalArgumentException on a malformed stored value. Because
    // buyText and the other fields are used here, this must run after initViews.
    private void applyColors() {

        RelativeLayout topLayout = (RelativeLayout) findViewById(com.mivanix.aftab8.R.id.bar_);
        topLayout.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        RelativeLayout lntop = (RelativeLayout) findViewById(com.mivanix.aftab8.R.id.product_spector_buy);
        lntop.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_ADDCARD_TEXT", "ffffff")));
        buyText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_ADDCARD_TEXT", "ffffff")));
        addBuyLayout.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_ADDCARD_BG", "1aac1a")));
        addShopButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_ADDCARD_TEXT", "ffffff")));
        cartCountText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        cartCountText.setStrokeColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        cartCountText.setTypeface(textTypeface);
        cartButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        searchButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        cartCountText.setSolidColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));

        RelativeLayout rlAc = (RelativeLayout) findViewById(com.mivanix.aftab8.R.id.act_product);
        rlAc.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        LinearLayout lnMain = (LinearLayout) findViewById(com.mivanix.aftab8.R.id.product_lnmain);
        lnMain.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        titleText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_PRODUC_TTITLE_TEXT", "000000")));
    }

    // Builds one ProductImageFragment per image URL. Each fragment gets the whole list plus its
    // own index, presumably so it can open a full gallery at that position.
    private void setupImagePager() {
        imageUrls = product.getImageUrls(this);

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());


        // An empty or null featured image hides the whole pager area, whatever the number of URLs.
        if (product.featuredSrc == null || product.featuredSrc.equals("")) {
            pagerLayout.setVisibility(View.GONE);
        }

        for (int i = 0; i < imageUrls.size(); i++) {
            adapter.addFragment(ProductImageFragment.newInstance(product.getTitle(), imageUrls.get(i), 0, "", imageUrls, com.mivanix.aftab8.R.layout.fragment_main, i));
        }

        pager.setAdapter(adapter);

        pagerIndicator.setViewPager(pager);
        /**
         * Setup up indicator
         */
        if (imageUrls.size() < 2) {
            pagerIndicator.setVisibility(View.INVISIBLE);
        } else {
            startSlideshow(5);
        }
        // No images at all hides the pager itself as well.
        if (imageUrls.size() == 0) {
            pager.setVisibility(View.GONE);
        }
    }

    // Wraps each description in an HTML document built for the current layout direction and
    // selected font, at size "15", and loads it. An empty description hides its area instead. It
    // finishes by building the image pager.
    private void loadDescriptions() {

        String htmlDescription = product.getDescription();
        String htmlShortDescription = product.getShortDescription();
        // The short description counts as empty only if it is exactly ""; the full description
        // below is trimmed first, so whitespace-only text also hides it.
        if (!htmlShortDescription.equals("")) {
            String data = HtmlUtils.buildDirectionalHtmlDocument(directionHelper.getLayoutDirection(), PrefHelper.getFontFileName(getBaseContext()), htmlShortDescription, "15");
            shortContentWebView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
        } else {
            //empty short description
            shortDetailsCard.setVisibility(View.GONE);
        }
        if (!htmlDescription.trim().equals("")) {
            String data = HtmlUtils.buildDirectionalHtmlDocument(directionHelper.getLayoutDirection(), PrefHelper.getFontFileName(getBaseContext()), htmlDescription, "15");
            contentWebView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
        } else {
            contentWebView.setVisibility(View.GONE);
        }

        setupImagePager();
    }

    // Only when the "related_product" flag is on, requests the product's related ids and appends a
    // ProductsListView, titled with the "similar products" string, to the bottom of mainLayout.
    final void loadRelatedProducts() {

        ShopSettings shopSettings = new ShopSettings(this);
        if (!shopSettings.getProductPageFlag("related_product")) {
            return;
        }
        IdListRequest requestIds = new IdListRequest();
        requestIds.setIds(product.getRelatedIdList());

        ProductsListView relatedView = new ProductsListView(this);
        relatedView.loadProducts(requestIds, getResources().getString(com.mivanix.aftab8.R.string.product_similar), true, false);
        mainLayout.addView(relatedView);
    }

    // Builds the product's web link from the "base_url" preference. For example, base "B" and id
    // 42 give "B/?p=42". That shape matches onCreate's deep-link parsing, which takes the id after
    // the single "=".
    public static String getProductUrl(Context context, Product product) {
        final PrefHelper preferences = new PrefHelper(context);
        return preferences.getString3("base_url", "") + "/?p=" + product.getId();
    }

}
