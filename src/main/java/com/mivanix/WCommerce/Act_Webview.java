/*
 * Shows one URL, passed in the url_link extra, inside an AdvancedWebView with a themed toolbar,
 * swipe-to-refresh and a loading overlay, or hands it to another app when it contains "telegram".
 * onCreate applies the locale and theme colors, then initViews finds and configures the views,
 * initListeners attaches the handlers, and only then is the URL loaded. Links the page follows are
 * never loaded in this view: UrlOverrideClient opens .png and .jpg links in a new instance of this
 * activity and sends others to a Custom Tab or a plain VIEW intent. A URL containing GET_orderpay
 * hides sharing, keeps the loading overlay visible, and makes Back leave at once with result code
 * 1.
 */
package com.mivanix.WCommerce;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.browser.CustomTabLauncher;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import im.delight.android.webview.AdvancedWebView;

/**
 * Implements AdvancedWebView.Listener so page events arrive through the methods at the end of the
 * class; only onPageFinished and onDownloadRequested do anything.
 */
public class Act_Webview extends AppCompatActivity implements AdvancedWebView.Listener {
    AdvancedWebView webView;
    ProgressBar progressBar;
    LinearLayout backButton, shareButton, intentButton,loadingLayout;
    RelativeLayout toolbar;
    /**
     * Intent extra key for the address to show. onCreate, initViews and onBackPressed all read it
     * through getExtras().getString(...).contains(...), so starting this activity without it
     * throws a NullPointerException.
     */
    public static String EXTRA_URL = "url_link";
    private TextView backText, backIcon, shareIcon, intentIcon;
    TextView loadingText;
    private Typeface textFont, iconFont;
    SwipeRefreshLayout swipeRefresh;
    com.rey.material.widget.ProgressView loadingView;
    PrefHelper themeSetting;
    LocaleHelper appUtil;
    /**
     * Locale-adjusted context returned by applyLocale in onCreate. It is used to build
     * themeSetting and the image intents in UrlOverrideClient, so it must be set before any page
     * loads.
     */
    private Context context;

    /**
     * Web view client whose only custom behavior is in shouldOverrideUrlLoading; the other
     * overrides only call through to WebViewClient.
     */
    private class UrlOverrideClient extends WebViewClient {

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
            // images open in a new webview, everything else leaves the app
            if (url.indexOf(".png") > 0 || url.indexOf(".jpg") > 0) {
                Intent intent = new Intent(context, Act_Webview.class);
                intent.putExtra(Act_Webview.EXTRA_URL, url);
                startActivity(intent);
            } else {
                // Custom Tabs are used from Jelly Bean up; below that, the URL goes to whatever
                // app handles ACTION_VIEW.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    openInCustomTab(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
            // Returning true for every URL stops this web view from loading the link itself,
            // because each branch above has already handed it elsewhere.
            return true;
        }
    }

    /**
     * Builds a Custom Tab with both toolbars set to the action bar color preference and adds the
     * share action. It launches through CustomTabLauncher with a WebUriOpenListener bound to this
     * activity.
     */
    private void openInCustomTab(String url) {
        Uri uri = Uri.parse(url);
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

        // set toolbar color and/or secondary toolbar color
        intentBuilder.setToolbarColor(Color.parseColor("#" + themeSetting.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        intentBuilder.setSecondaryToolbarColor(Color.parseColor("#" + themeSetting.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        addShareAction(intentBuilder, uri.toString());
        intentBuilder.setCloseButtonIcon(BitmapFactory.decodeResource( getResources(), R.drawable.ic_arrow_back));
        intentBuilder.setCloseButtonIcon( BitmapFactory.decodeResource( getResources(), R.drawable.ic_cancel_white_24dp ) );

        // build custom tabs intent
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        CustomTabLauncher.launch(this, customTabsIntent, uri, new WebUriOpenListener(this));
    }

    /**
     * Adds a share action button only when the link doesn't contain GET_orderpay, but sets the
     * title and the default share menu item in every case.
     */
    private void addShareAction(CustomTabsIntent.Builder intentBuilder, String uriLink) {
        if (!uriLink.contains("GET_orderpay")) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, uriLink);
            // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent and
            // overwrite its EXTRA_TEXT with the latest link.
            PendingIntent pending = PendingIntent.getActivity(this, 0, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            intentBuilder.setActionButton(BitmapFactory.decodeResource(getResources(), R.drawable._share),
                    getResources().getString(R.string.sharelink), pending, true);
        }
        intentBuilder.setShowTitle(true);
        intentBuilder.addDefaultShareMenuItem();
    }

    /**
     * Must run after setContentView and after themeSetting exists, because it looks up views and
     * parses theme colors. It also reads EXTRA_URL to choose the initial loading state.
     */
    private void initViews() {
        textFont = PrefHelper.getSelectedTypeface(getBaseContext());
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        toolbar = (RelativeLayout) findViewById(R.id.bar);
        toolbar.setBackgroundColor(Color.parseColor("#" + themeSetting.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        backButton = (LinearLayout) findViewById(R.id.bar_rl_back);
        shareButton = (LinearLayout) findViewById(R.id.bar_rl_share);
        intentButton = (LinearLayout) findViewById(R.id.bar_rl_intent);
        loadingLayout=(LinearLayout)findViewById(R.id.actWebview_rlpbar);
        loadingView=(com.rey.material.widget.ProgressView)findViewById(R.id.actWebview_pbar);
        loadingView.start();
        loadingText=(TextView)findViewById(R.id.actWebview_txtpbar);
        loadingText.setTypeface(textFont);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconFont);
        shareIcon = (TextView) findViewById(R.id.bar_img_share);
        shareIcon.setTypeface(iconFont);
        intentIcon = (TextView) findViewById(R.id.bar_img_intent);
        intentIcon.setTypeface(iconFont);

        backText.setTypeface(textFont);

        backText.setTextColor(Color.parseColor("#" + themeSetting.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + themeSetting.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        shareIcon.setTextColor(Color.parseColor("#" + themeSetting.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        intentIcon.setTextColor(Color.parseColor("#" + themeSetting.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        // For a GET_orderpay URL, the share button is gone and the spinner, payment message and
        // overlay stay visible; for any other URL, all three are hidden.
        if(getIntent().getExtras().getString(EXTRA_URL).contains("GET_orderpay")){
            shareButton.setVisibility(View.GONE);
            loadingText.setText(R.string.message_loading_webview_pay);
            loadingText.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingText.setText(R.string.message_loading_webview);
            loadingText.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_loader);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark);

        webView = (AdvancedWebView) findViewById(R.id.actWebview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources. The call
            // exists only from Lollipop on, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new UrlOverrideClient());
        // Routes page and download events to this activity's Listener methods.
        webView.setListener(this, this);
        // This plain chrome client is replaced by WebProgressChromeClient in initListeners, which
        // runs right after.
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Each handler keeps a reference to this activity. initViews must run first, or these calls
     * hit null views.
     */
    private void initListeners() {
        webView.setWebChromeClient(new WebProgressChromeClient(this));
        backButton.setOnClickListener(new WebBackClickListener(this));
        shareButton.setOnClickListener(new WebShareClickListener(this));
        intentButton.setOnClickListener(new WebOpenExternalClickListener(this));
        swipeRefresh.setOnRefreshListener(new WebRefreshListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so AdvancedWebView gets the results of activities it started, such as file
        // choosers.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Leaves with result code 1 and the original intent when there is no web view, when the URL
     * contains GET_orderpay (history is ignored), or when there is no history left. In every other
     * case it steps back one page.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (getIntent().getExtras().getString(EXTRA_URL).contains("GET_orderpay")){
                setResult(1, getIntent());
                super.onBackPressed();
            } else if (webView.canGoBack()) {
                webView.onBackPressed();
            } else {
                setResult(1, getIntent());
                super.onBackPressed();
            }
        } else {
            setResult(1, getIntent());
            super.onBackPressed();
        }
    }

    /**
     * The locale and theme must be set up before the status bar color and layout use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //force lock orientation to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //init locale
        appUtil = new LocaleHelper(getBaseContext());
        context = appUtil.applyLocale();

        //init perf setting
        themeSetting = new PrefHelper(context);

        //coloring statusBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + themeSetting.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        //logic load url
        if (getIntent().getExtras().getString(EXTRA_URL).contains("telegram")) {
            Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
            telegramIntent.setData(Uri.parse(getIntent().getExtras().getString(EXTRA_URL)));
            startActivity(telegramIntent);
            finish();
        } else {
            //init layout
            setContentView(R.layout.act_webview);
            //set direction
            getWindow().getDecorView().setLayoutDirection(appUtil.getLayoutDirection());
            // Views, then listeners: initListeners needs the views that initViews looked up.
            initViews();
            //init listener on views
            initListeners();
            //load url
            webView.loadUrl(getIntent().getExtras().getString(EXTRA_URL));
        }
    }

    /**
     * Releases the web view if one was created and sets result code 1 before teardown.
     */
    @Override
    protected void onDestroy() {

        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.destroy();
        }
        setResult(1, getIntent());
        finish();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // Pauses the web view along with the activity; it relies on webView being set, as it is
        // whenever the layout branch of onCreate ran.
        webView.onPause();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /* Interface Function */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    /**
     * Syncs cookies to storage after each page load so session state persists.
     */
    @Override
    public void onPageFinished(String url) {
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Hands the download URL to an external ACTION_VIEW handler. onBackPressed then steps back or
     * closes this activity by the rules there.
     */
    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimetypeIn, String Extra) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
        onBackPressed();
    }
}
