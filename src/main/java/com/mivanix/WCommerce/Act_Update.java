/*
 * Shows an app-update notice. onCreate applies the locale and reads the update block from the shop
 * settings stored under "pref_jsonsetting". initViews then renders the update description as HTML
 * in an AdvancedWebView and hides the continue button when the update is required. setListeners
 * wires the back, continue and update buttons to separate listener classes. The activity passes
 * activity results, pause and resume to the web view, and in onDestroy it destroys the web view
 * and sets result code 1.
 */
package com.mivanix.WCommerce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.Api.HtmlUtils;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import im.delight.android.webview.AdvancedWebView;

import org.json.JSONException;

/**
 * Of the AdvancedWebView.Listener callbacks, only onDownloadRequested does any work.
 */
public class Act_Update extends android.support.v7.app.AppCompatActivity implements AdvancedWebView.Listener {

    PrefHelper settings;
    private Typeface textFont, iconFont;
    private TextView backText, shareText, backIcon, shareIcon;
    LinearLayout backLayout,shareLayout;
    RelativeLayout actionBar;
    ShopSettings jsonSettings;
    Button updateButton ,runButton;
    private AdvancedWebView webView;

    /**
     * A Boolean object that initViews unboxes, so it must hold a value before initViews runs.
     */
    Boolean requestUpdate;
    String description;
    String updateUrl;

    Context appContext;
    LocaleHelper contextHelper;

    private void initViews() {
        textFont = PrefHelper.getSelectedTypeface(getBaseContext());
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        actionBar =(RelativeLayout)findViewById(R.id.bar);
        // The action bar takes the same stored colour, defaulting to "f5363e", as the buttons
        // below.
        actionBar.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));

        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        shareLayout = (LinearLayout) findViewById(R.id.bar_rl_share);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconFont);
        shareText = (TextView) findViewById(R.id.bar_txt_share);
        shareIcon = (TextView) findViewById(R.id.bar_img_share);
        shareIcon.setTypeface(iconFont);
        backText.setTypeface(textFont);
        shareText.setTypeface(textFont);




        updateButton=(Button)findViewById(R.id.upate);
        updateButton.setTypeface(textFont);
        runButton=(Button)findViewById(R.id.run);
        runButton.setTypeface(textFont);

        // A required update hides the option to keep using the app
        if(requestUpdate){
            runButton.setVisibility(View.GONE);
        }
        backText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        shareText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        shareIcon.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        updateButton.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        updateButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        runButton.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        runButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        // JavaScript, DOM storage, wide viewport and overview mode are enabled so the description
        // page can run scripts and fit the screen width.
        webView = (AdvancedWebView) findViewById(R.id.Webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setUseWideViewPort(true);
        // Registers this activity both as host and as listener, so the callbacks at the end of
        // this class receive web view events.
        webView.setListener(Act_Update.this, Act_Update.this);
        webView.setWebChromeClient(new WebChromeClient());

        // Wraps the update description in a full HTML document using the selected font file; this
        // needs description, which onCreate sets before calling initViews.
        String html= HtmlUtils.buildHtmlDocument(PrefHelper.getFontFileName(appContext), description, "16");
        // Loaded from a string with empty base and history URLs rather than fetched from the
        // network.
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
    }

    private void setListeners() {
        backLayout.setOnClickListener(new UpdateBackListener(this));
        runButton.setOnClickListener(new UpdateNextClickListener(this));
        updateButton.setOnClickListener(new UpdateLinkClickListener(this));
    }

    /**
     * Also passes the result to the web view so it can handle results of activities it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webView.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        contextHelper = new LocaleHelper(getBaseContext());
        appContext = contextHelper.applyLocale();
        // Unlike the checkout screen, settings here is built from the localized context.
        settings = new PrefHelper(appContext);
        jsonSettings = new ShopSettings(settings.getString3("pref_jsonsetting", ""));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        // The layout must be inflated before initViews looks up its views.
        setContentView(R.layout.act_update);

        // A missing required-update flag means not required. The other keys are read in order;
        // the first missing one raises JSONException, and the field after it stays unset.
        try {
            requestUpdate = jsonSettings.getUpdate().optBoolean("android_update_req");
            description = jsonSettings.getUpdate().getString("description_update");
            updateUrl = jsonSettings.getUpdate().getString("android_update_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the settings are read because it reads requestUpdate and description.
        initViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed here to release it; the null check covers an activity closed
        // before initViews ran.
        if (this.webView != null) {
            this.webView.getSettings().setBuiltInZoomControls(true);
            this.webView.destroy();
        }
        // Returns result code 1 with the intent that started this screen.
        this.setResult(1, this.getIntent());
        finish();
        super.onDestroy();
    }


    @Override
    @SuppressLint({"NewApi"})
    protected void onPause() {
        // The web view pauses before the activity's own pause and resumes after the activity's own
        // resume.
        this.webView.onPause();
        super.onPause();
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    // Downloads are handed to an external app
    @Override
    public void onDownloadRequested(String url, String fileName, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // Opens the download URL in another app with ACTION_VIEW, then closes this screen through
        // onBackPressed.
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        this.onBackPressed();

    }

    /**
     * The remaining listener callbacks do nothing.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }
}
