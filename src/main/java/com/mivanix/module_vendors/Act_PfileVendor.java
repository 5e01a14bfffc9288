/*
 * Shows one vendor's profile screen. A vendor parsed from the JSON string in the launching intent
 * drives the toolbar title and icon, the rating line, an HTML description in a WebView, an image
 * slider and two product rows. onCreate must parse the vendor first and finish if that fails, then
 * build the views before anything reads them. Later steps fill the shared view fields and start
 * network requests, whose listeners hand their results back through the package-private section
 * and category methods. A java.util.Timer advances the slider from a background thread and is
 * cancelled in onDestroy, together with the WebView.
 */
package com.mivanix.module_vendors;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basket.FragmentListAdapter;
import app.basket.ProductAdapter;
import app.basket.ProductAdapter2;
import app.checkout.WebImageFragment;
import app.ui.browser.CustomTabLauncher;
import app.ui.touch.ListTouchListener;
import app.ui.touch.RecyclerItemClickListener;

import com.bumptech.glide.Glide;
import com.mivanix.Api.HtmlUtils;
import com.mivanix.View.HamiWebView;
import com.mivanix.aftab8.R;
import com.mivanix.indicator.CirclePageIndicator;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.DisplayUtils;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.ButtonBackgrounds;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.CartItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductSlide;
import com.valreria.setting.model2.SortOption;
import com.valreria.setting.prefs.PrefHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_PfileVendor extends android.support.v7.app.AppCompatActivity {
 RecyclerView recyclerVendors;
    /**
     * Parsed from the EXTRA_VENDOR extra in onCreate; every later step reads it, so the activity
     * finishes when it stays null.
     */
    Vendor vendor = null;

    /**
     * Replaced with a fresh empty list in fillVendorData before the category request starts, and
     * passed as is to SliderAdapter by setupCategoryList.
     */
    ArrayList< CartItem > categoryList;

    List<CartItem> categoryItems = new ArrayList<>();


    Typeface textTypeface, iconTypeface;

    PrefHelper appSettings;
  ShopSettings jsonSetting;
    LocaleHelper localeHelper;
    TextView titleText, backText, backIcon;
    Button scoreButton;
    TextView ratingText, opinionText;
    RatingBar ratingBar;
    ImageView titleImage;
    LinearLayout mainLayout, backButtonLayout;
    RelativeLayout sliderLayout;
    ProductAdapter productAdapter;
    ProductAdapter2 productAdapter2;
    HamiWebView contentWebView;
ViewPager sliderPager;
    /**
     * Built at field initialisation with this activity and attached to the pager in bindListeners.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    CirclePageIndicator sliderIndicator;
    /**
     * Holds the auto-scroll timer; startSlider cancels any earlier one, so a second call does not
     * leave two timers running.
     */
    Timer sliderTimer;
    /**
     * Locale-applied context returned by LocaleHelper.applyLocale in onCreate; used for fonts,
     * image loads, adapters and request URLs.
     */
    Context context;
     int currentPage = 0;
     /**
      * Copied from the vendor in loadVendorComments.
      */
     int storeId;
  /**
   * Intent extra key whose value must be a vendor JSON object string, parsed with
   * Vendor.parseVendor.
   */
  public static String EXTRA_VENDOR = "ext_vendor";
    public static String EXTRA_STORE_ID = "store_Id";
    List<ProductSlide> sliderItems;

    /**
     * Stops every link tapped inside the description WebView from loading there; the three
     * pass-through overrides only call the base class.
     */
    private class ContentWebViewClient extends WebViewClient {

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

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Link URLs containing .png or .jpg past the first character are swallowed with no
            // action, so a link ending in photo.jpg does nothing while a page link opens outside
            // the WebView.
            if (url.indexOf(".png") > 0 || url.indexOf(".jpg") > 0) {

            } else {
                // Custom Tabs are used from API 16 up; older devices get a plain ACTION_VIEW
                // intent for the system's handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    openCustomTab(url);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
            // Returning true in every case means the WebView itself never navigates away from the
            // generated description page.
            return true;
        }
    }
    /**
     * Looks up every view, applies fonts and text direction, and configures the WebView. It reads
     * localeHelper, context and vendor, so onCreate must set those first, and every later setup
     * method depends on the fields assigned here.
     */
    private void initViews() {
        textTypeface = PrefHelper.getSelectedTypeface(context);
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        recyclerVendors = (RecyclerView) findViewById(R.id.RV_vendors);
        scoreButton = (Button) findViewById(R.id.vendor_btn_score);
        ratingBar = (RatingBar) findViewById(R.id.vendor_ratingBar);
        ratingText = (TextView) findViewById(R.id.vendor_txt_ratingBar);
        opinionText = (TextView) findViewById(R.id.vandor_txt_nazar);
        ratingBar.setLayoutDirection(localeHelper.getLayoutDirection());
        ratingBar.setTextDirection(localeHelper.getTextDirection());
        // The rating bar's pivot, the point it scales and rotates around, sits 230 dp along for
        // right-to-left layouts and at the left edge otherwise, in both cases 30 dp down.
        if (localeHelper.getLayoutDirection() == LocaleHelper.LAYOUT_RTL) {
            ratingBar.setPivotX(DisplayUtils.dpToPx(context, 230));
            ratingBar.setPivotY(DisplayUtils.dpToPx(context, 30));

        } else {
            ratingBar.setPivotX(DisplayUtils.dpToPx(context, 0));
            ratingBar.setPivotY(DisplayUtils.dpToPx(context, 30));
        }

        ratingText.setTypeface(textTypeface);
        scoreButton.setTypeface(textTypeface);
        opinionText.setTypeface(textTypeface);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(textTypeface);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        titleText = (TextView) findViewById(R.id.bar_txt_title);
        titleText.setTypeface(textTypeface);
        titleText.setText(vendor.getStoreName());
        titleImage = (ImageView) findViewById(R.id.bar_img_title);
        // If Glide throws while starting the load, the title icon is hidden rather than left
        // empty.
        try {
            Glide.with(context).load(vendor.getIcon()).into(titleImage);
        } catch (Exception ex) {
            titleImage.setVisibility(View.GONE);
        }
        mainLayout = (LinearLayout) findViewById(R.id.vendor_lnmain);
        backButtonLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        sliderLayout = (RelativeLayout) findViewById(R.id.vendor_rl_pager);
        // The slider container is sized to a third of the screen height before the pager gets any
        // content.
        sliderLayout.getLayoutParams().height = getSliderHeight();
        sliderPager = (ViewPager) findViewById(R.id.vendor_pager);
        sliderIndicator = (CirclePageIndicator) findViewById(R.id.vendor_indicator);
        contentWebView = (HamiWebView) findViewById(R.id.act_vendor_content);
        // Setup WebView
        WebSettings settings = contentWebView.getSettings();
        // JavaScript, DOM storage and file access are enabled for the page built in
        // fillVendorData; the utf-8 default matches the encoding passed to loadDataWithBaseURL.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Remove horizontal scrollbar
        contentWebView.setHorizontalScrollBarEnabled(false);

        // Disable vertical scrollbar
        contentWebView.setVerticalScrollBarEnabled(false);

        contentWebView.setWebViewClient(new ContentWebViewClient());
    }

    /**
     * Must run after initViews, because it attaches listeners to the pager, back row and score
     * button found there; the score button gets CommentsOpenListener.
     */
    private void bindListeners() {
        sliderPager.addOnPageChangeListener(pageChangeListener);
        backButtonLayout.setOnClickListener(new PfileBackClickListener(this));

        scoreButton.setOnClickListener(new CommentsOpenListener(this));

    }

    /**
     * Starts an asynchronous GET for this store's products ordered by date, newest first;
     * ProductsLoadListener receives the response with this activity.
     */
    private void loadLatestProducts() {
        GetRequestTask request=new GetRequestTask(this,
                ApiUrls.allProductsUrl(getBaseContext(), 10,0
                        , "orderby=date&order=DESC",
                        String.valueOf(vendor.getStoreId()))
        );
        request.listener=new ProductsLoadListener(this);
        request.start();

    }
    /**
     * Same request shape as loadLatestProducts, but ordered by sales, highest first, and answered
     * through RelatedLoadListener; the two requests run independently of each other.
     */
    private void loadBestSelling() {
        GetRequestTask request=new GetRequestTask(this,
                ApiUrls.allProductsUrl(getBaseContext(), 10,0
                        , "orderby=selling&order=DESC",String.valueOf(vendor.getStoreId()))
        );
        request.listener=new RelatedLoadListener(this);
        request.start();
    }

    /**
     * Colours are stored as six hex digits without the hash, so # is prepended; with no stored
     * value the action bar falls back to f5363e. A stored value that is not valid hex makes
     * Color.parseColor throw.
     */
    private void applyColors() {
        ((RelativeLayout) findViewById(R.id.bar_)).setBackgroundColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        ((RelativeLayout) findViewById(R.id.act_product)).setBackgroundColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        backIcon.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backText.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
    }

    /**
     * Requests the URL from ApiUrls.catVendorsUrl for this vendor's store id, with
     * CategoryLoadListener receiving the reply.
     */
    private void loadVendorComments() {
        storeId = vendor.getStoreId();
        GetRequestTask request=new GetRequestTask(context,ApiUrls.catVendorsUrl(context,storeId));
        request.setListener(new CategoryLoadListener(this));
        request.start();
    }

    /**
     * Builds one WebImageFragment per vendor slide. With no slides the slider area is hidden; with
     * one slide the dots become invisible but keep their space and no timer starts; with two or
     * more the pager advances every 5 seconds. Any exception, including a null slide list, hides
     * the whole slider area.
     */
    private void setupSlider(){
        List<String> arrayList = new ArrayList<String>();
        try {
            sliderItems = vendor.getSliderActions();
            if (sliderItems.size() == 0) {
                sliderLayout.setVisibility(View.GONE);
                return;
            }
            // All image URLs are gathered first, because each fragment receives the complete list
            // along with its own title, image, type and value.
            for (ProductSlide item : sliderItems) {
                arrayList.add(item.getImageUrl());
            }

            FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
            for (ProductSlide item : sliderItems) {
                adapter.addFragment(WebImageFragment.newInstance(
                        item.getTitle(), item.getImageUrl(), item.getType(), item.getValue()
                        , arrayList, R.layout.fragment_main_slider));
            }
            sliderPager.setAdapter(adapter);
            sliderIndicator.setViewPager(sliderPager);
            if (sliderItems.size() < 2) {
                sliderIndicator.setVisibility(View.INVISIBLE);
            } else {
                startSlider(5);
            }
            if (sliderItems.size() == 0) {
                sliderPager.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            sliderLayout.setVisibility(View.GONE);

        }
    }
    /**
     * Shows categoryList as a horizontal strip through SliderAdapter, using the action bar
     * background and text colours; categoryList must already hold the parsed items. Taps reach
     * SliderItemClickListener through RecyclerItemClickListener.
     */
    final void setupCategoryList(){
        SliderAdapter categoryAdapter = new SliderAdapter(categoryList, context,
                "#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"),
                "#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerVendors.setAdapter(categoryAdapter);
        recyclerVendors.setLayoutManager(layoutManager);

        recyclerVendors.addOnItemTouchListener(new RecyclerItemClickListener(this, new SliderItemClickListener(this)));
    }

    @Override
    public void onBackPressed() {
        Log.i("Place","onBackPressed");
        super.onBackPressed();

    }

    /**
     * Opens href in a Custom Tab with a white toolbar, the page title and a back-arrow close icon;
     * CustomTabLauncher.launch also receives a UriOpenListener for this activity.
     */
    private void openCustomTab(String href) {
        Uri url = Uri.parse(href);
        android.support.customtabs.CustomTabsIntent.Builder builder = new android.support.customtabs.CustomTabsIntent.Builder();
        builder.setToolbarColor(Color.parseColor("#ffffff"));

        addShareAction(builder, url.toString());
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));
        CustomTabLauncher.launch(this, builder.build(), url, new UriOpenListener(this));
    }

    /**
     * The first tick fires at once and then repeats every timeInSecond seconds; setupSlider passes
     * 5, which gives a 5000 ms period.
     */
    public void startSlider(int timeInSecond) {
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        sliderTimer = new Timer();

        sliderTimer.schedule(new SliderTimerTask(), 0, timeInSecond * 1000);
    }

    /**
     * Timer ticks run on the timer's background thread, so the page change is posted to the UI
     * thread through runOnUiThread; outer keeps the enclosing activity reachable.
     */
    class SliderTimerTask extends TimerTask {
        final Act_PfileVendor outer = Act_PfileVendor.this;

        @Override
        public void run() {
            runOnUiThread(new AutoScrollTask(this));
        }
    }

    /**
     * Locale and preferences are set up before setContentView so the layout inflates with the
     * right locale and direction; the status bar colour needs API 21. After the vendor parses, the
     * order of calls matters, because initViews assigns the views that every other step uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        localeHelper =new LocaleHelper(getBaseContext());
        context =localeHelper.applyLocale();
        appSettings =new PrefHelper(getBaseContext());
        jsonSetting=new ShopSettings(appSettings.getString3("pref_jsonsetting",""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));

        }
        setContentView(R.layout.act_pfile_vendor);
        this.getWindow().getDecorView().setLayoutDirection(localeHelper.getLayoutDirection());

        try {
            // A missing extras bundle, a missing key or malformed JSON all land in the catch and
            // leave vendor null.
            String Extra_Vendor = getIntent().getExtras().getString(EXTRA_VENDOR);
            vendor = Vendor.parseVendor(new JSONObject(Extra_Vendor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vendor == null) {
            finish();
            return;
        }

        initViews();
        bindListeners();
        fillVendorData();
        applyColors();
        loadLatestProducts();
        loadBestSelling();
        setupSlider();
    }

    /**
     * Cancelling the timer stops further page changes being posted to a destroyed activity. The
     * WebView is destroyed and nulled, and any exception from that is ignored so super.onDestroy
     * always runs.
     */
    @Override
    protected void onDestroy() {
        Log.i("Place","onDestroy");
        if (sliderTimer != null) {
            sliderTimer.cancel();
            sliderTimer = null;
        }
        try {
            if (contentWebView != null) {
                contentWebView.destroy();
                contentWebView = null;
            }
        } catch (Exception ex) {
        }
        super.onDestroy();

    }

    /**
     * Returns a third of the display height in pixels, rounded down by integer division; a 1920 px
     * tall screen gives 640.
     */
    public int getSliderHeight(){

        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height=dm.heightPixels;
        return height/3;

    }

    /**
     * Fills the rating line, starts the category request and renders the vendor's description and
     * send state as HTML; initViews must have run first.
     */
    public void fillVendorData() {

        // The rating shows with exactly two decimals, so 4.5 becomes 4.50, while the bar gets the
        // same value as a float.
        DecimalFormat df = new DecimalFormat("0.00");
        ratingText.setText(df.format(vendor.getRating()));
        ratingBar.setRating((float) vendor.getRating());
        opinionText.setText(String.format("%s %s", String.valueOf(vendor.getCount()), getResources().getString(R.string.textComment)));

        categoryList=new ArrayList<CartItem>();
        loadVendorComments();
        // Fill description for content WebView.
        String content = "<h2>#</h2><P>";
        content = content.replace("#", getResources().getString(R.string.info_vender));
        content += vendor.getDescriptionState();
        content += "</p>";
        if (content.trim().equals(""))
            contentWebView.setVisibility(View.GONE);

        String vSendState = vendor.getSendState();
        // A second heading and paragraph hold the send state, after the description.
        content += "<h2>" + getResources().getString(R.string.state_vender) + "</h2><P>";
        content += vSendState;
        content += "</P>";
        // HtmlUtils wraps the body in a full document, using the layout direction, the chosen font
        // file and the value 15.
        content = HtmlUtils.buildDirectionalHtmlDocument(localeHelper.getLayoutDirection()
                , PrefHelper.getFontFileName(getBaseContext()), content, "15");

        // An empty base URL loads the string directly, with the same utf-8 encoding set on the
        // WebView.
        contentWebView.loadDataWithBaseURL(
                "", content, "text/html", "utf-8", "");
    }
    /**
     * Appends a titled best-selling row to mainLayout: a header line with a More button, then a
     * horizontal product list, while an empty list adds nothing. DEFAULT_PRODUCT_CELL picks both
     * layout and adapter: 1 gives the plain layout with ProductAdapter and a touch listener, 2
     * gives the ad-product layout with ProductAdapter2, and any other value gives the plain layout
     * with ProductAdapter2.
     */
    void addSellingSection(List<Product> p_products) {
        if (p_products.size() == 0) return;
        View line =  getLayoutInflater().inflate(R.layout.inflate_liner, null);
        TextView txt = (TextView) line.findViewById(R.id.inflate_liner_txt);
        txt.setText(getResources().getString(R.string.p_selling_vendor));
        txt.setTypeface(textTypeface);
        txt.setLayoutDirection(localeHelper.getLayoutDirection());
        txt.setTextDirection(localeHelper.getTextDirection());

        txt.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_LIST_TITLE_TEXT", "000000")));
        Button button = (Button) line.findViewById(R.id.inflate_liner_btnmore);
        Drawable gd;
        // Subtracting 10 from the packed ARGB int lowers the blue byte when it is at least 10; for
        // the default f5363e the first colour becomes f53634 while the second stays f5363e.
        gd = ButtonBackgrounds.create(2, 1, Color.parseColor("#" + appSettings.getString3("COLOR_MOREBUTTON_BG", "f5363e")) - 10, Color.parseColor("#" + appSettings.getString3("COLOR_MOREBUTTON_BG", "f5363e")));

        button.setBackgroundDrawable(gd);
        button.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_MOREBUTTON_TEXT", "ffffff")));
        button.setTypeface(textTypeface);
        button.setOnClickListener(new DismissClickListener(this));
        // The header is added before the list so the title sits above its row.
        mainLayout.addView(line);
        View listLayout;
        if (jsonSetting.getIntSetting("DEFAULT_PRODUCT_CELL",1) == 2) {
            listLayout = getLayoutInflater().inflate(R.layout.inflate_recyclerview_cell_ad_product, null);
        } else {
            listLayout = getLayoutInflater().inflate(R.layout.inflate_recyclerview, null);
        }
        RecyclerView recList = (RecyclerView) listLayout.findViewById(R.id.inflate_recyclerview_reclist);
        // Nested scrolling is off so the horizontal list does not take vertical scroll from the
        // screen's outer scrolling container.
        recList.setNestedScrollingEnabled(false);

        recList.addItemDecoration(new SpaceDecoration(4, 4, 4, 4));
        recList.setFocusable(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recList.setLayoutManager(llm);
        // productAdapter or productAdapter2 is overwritten by whichever section is built last, so
        // these fields point only at the latest row.
        if (jsonSetting.getIntSetting("DEFAULT_PRODUCT_CELL",1) == 1) {
            productAdapter = new ProductAdapter(context, R.layout.cell_list_pthem1_1, p_products, false);
            recList.setAdapter(productAdapter);
        } else {
            productAdapter2 = new ProductAdapter2(this, R.layout.cell_list_pthem2_1, p_products, false);
            recList.setAdapter(productAdapter2);
        }
        if (jsonSetting.getIntSetting("DEFAULT_PRODUCT_CELL",1) == 1) {
            // Row taps go to RelatedClickListener, and p_products goes to ListTouchListener along
            // with it; other cell types get no touch listener here.
            recList.addOnItemTouchListener(new ListTouchListener(this, new RelatedClickListener(this), p_products));
        }
        mainLayout.addView(listLayout);
    }

    /**
     * Builds the newest-products row the same way as addSellingSection, differing only in its
     * title, EmptyClickListener on the More button and ProductClickListener for row taps.
     */
    void addNewSection(List<Product> p_products) {

        if (p_products.size() == 0) return;

        View line =  getLayoutInflater().inflate(R.layout.inflate_liner, null);
        TextView txt = (TextView) line.findViewById(R.id.inflate_liner_txt);
        txt.setText(getResources().getString(R.string.p_new_vendor));
        txt.setTypeface(textTypeface);
        txt.setLayoutDirection(localeHelper.getLayoutDirection());
        txt.setTextDirection(localeHelper.getTextDirection());
        txt.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_LIST_TITLE_TEXT", "000000")));
        Button button = (Button) line.findViewById(R.id.inflate_liner_btnmore);
        Drawable gd;
        gd = ButtonBackgrounds.create(2, 1, Color.parseColor("#" + appSettings.getString3("COLOR_MOREBUTTON_BG", "f5363e")) - 10, Color.parseColor("#" + appSettings.getString3("COLOR_MOREBUTTON_BG", "f5363e")));
        button.setBackgroundDrawable(gd);
        button.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_MOREBUTTON_TEXT", "ffffff")));
        button.setTypeface(textTypeface);
        button.setOnClickListener(new EmptyClickListener(this));
        mainLayout.addView(line);
        View listLayout;
        if (jsonSetting.getIntSetting("DEFAULT_PRODUCT_CELL",1) == 2) {
            listLayout = getLayoutInflater().inflate(R.layout.inflate_recyclerview_cell_ad_product, null);
        } else {
            listLayout = getLayoutInflater().inflate(R.layout.inflate_recyclerview, null);
        }
        RecyclerView recList = (RecyclerView) listLayout.findViewById(R.id.inflate_recyclerview_reclist);
        recList.setNestedScrollingEnabled(false);

        recList.addItemDecoration(new SpaceDecoration(4, 4, 4, 4));
        recList.setFocusable(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recList.setLayoutManager(llm);
        if (jsonSetting.getIntSetting("DEFAULT_PRODUCT_CELL",1) == 1) {
            productAdapter = new ProductAdapter(context, R.layout.cell_list_pthem1_1, p_products, false);
            recList.setAdapter(productAdapter);
        } else {
            productAdapter2 = new ProductAdapter2(this, R.layout.cell_list_pthem2_1, p_products, false);
            recList.setAdapter(productAdapter2);
        }
        if (jsonSetting.getIntSetting("DEFAULT_PRODUCT_CELL",1) == 1) {
            recList.addOnItemTouchListener(new ListTouchListener(this, new ProductClickListener(this), p_products));
        }
        mainLayout.addView(listLayout);

    }

    private void addShareAction(android.support.customtabs.CustomTabsIntent.Builder builder, String url){
        // Set share intent.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        PendingIntent shareActionIntent = PendingIntent.getActivity(this,
                0, shareIntent, 0);

        Bitmap actionIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_arrow_back);

        // Asks the Custom Tab to show the page title in its toolbar.
        builder.setShowTitle(true);
    }

    /**
     * Turns a JSON reply into CartItem objects from its product_categories array, in array order.
     * The literal string null yields an empty list and a null data throws NullPointerException. A
     * missing key or a wrong type throws JSONException to the caller, and no partial list is
     * returned.
     */
    List<CartItem> parseCategories(Context p_context, String data) throws JSONException {

        List<CartItem> result = new ArrayList<>();
        if (data.equals("null")) return result;

        JSONObject jsonObject = new JSONObject(data);
        JSONArray jsonArray = jsonObject.getJSONArray("product_categories");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            // Each image URL passes through SortOption.toHttpsIfSecure with the given context
            // before it is stored.
            String imgUrl = SortOption.toHttpsIfSecure(p_context, obj.getString("image"));
            CartItem category = new CartItem(obj.getInt("id"), obj.getString("name"),
                    obj.getString("slug"), obj.getInt("parent"), obj.getString("description"),
                    obj.getString("display"), imgUrl, 0);
            result.add(category);
        }

        return result;
    }
}
