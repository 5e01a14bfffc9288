/*
 * Runs the launch screen. It applies the locale, stores base API settings and shows a configurable
 * splash image and progress; when a network connection exists it also starts OneSignal push and
 * begins loading remote configuration. Without a connection it shows a dialog, and onResume
 * finishes the setup once the network returns. The configuration requests report to callback
 * classes built with this activity. openNextScreen routes to the intro, the login screen or the
 * main screen, starting intro and login for results 6 and 5, and onActivityResult resumes routing
 * from there.
 */
package com.mivanix.WCommerce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.push.PushRegistrar;
import com.bumptech.glide.Glide;
import com.mivanix.Api.ApiConfig;
import com.mivanix.Api.AppVerifier;
import com.mivanix.Api.SyncManager;
import com.mivanix.aftab8.R;
import com.mivanix.custom.ConnectionDialog;
import com.mivanix.intro.IntroActivity;
import com.mivanix.intro.IntroConfig;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.debug.DebugPanel;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import java.util.Calendar;

public class Act_Splash extends AppCompatActivity {

    Typeface defaultFont, titleFont, iconFont;
    ImageView splashImage;
    ProgressView progressView;

    PrefHelper appSettings;
    Context context;
    LocaleHelper localeHelper;
    ShopSettings jsonSettings;
    /**
     * Captured once in onCreate; onResume checks connectivity again on its own.
     */
    boolean online;
    /**
     * Non-null only while the no-connection dialog is showing; onResume relies on that to run the
     * delayed setup once.
     */
    ConnectionDialog connectionDialog;

    /**
     * Passes NetworkSettingsCallback with this activity; the window is widened to full width after
     * show, because the window's layout is applied to the dialog once it exists.
     */
    private void showConnectionDialog() {
        connectionDialog = new ConnectionDialog(Act_Splash.this, new NetworkSettingsCallback(this), getResources().getString(R.string.ErrorConnection), getResources().getString(R.string.uses_wifi), getResources().getString(R.string.uses_data));
        connectionDialog.show();
        connectionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindViews() {
        splashImage = findViewById(R.id.act_splash_imgbg);
        progressView = findViewById(R.id.act_splash_pview);
    }

    /**
     * Used when the module lacks the multi-subdomain flag; results arrive through
     * SplashInitCallback.
     */
    private void fetchRemoteConfig() {
        SyncManager syncManager = new SyncManager(Act_Splash.this);
        syncManager.setSyncListener(new SplashInitCallback(this));
        syncManager.run();
    }

    /**
     * Used for multi-subdomain modules: requests the base setting URL and hands the response to
     * SplashSettingsCallback.
     */
    private void runVersionCheck() {
        GetRequestTask requestTask = new GetRequestTask(Act_Splash.this, ApiUrls.baseSettingUrl(this));
        requestTask.listener = new SplashSettingsCallback(this);
        requestTask.start();
    }

    /**
     * Attaches the debug panel to the two debug areas of the splash layout.
     */
    private void initDebugPanel() {
        View layout1 = findViewById(R.id.act_splash_rl_debug1);
        View layout2 = findViewById(R.id.act_splash_rl_debug2);

        DebugPanel panel = new DebugPanel(this);
        panel.attach(layout1, layout2);
    }

    /**
     * Starts OneSignal and refreshes the push token; onCreate calls it only when online.
     */
    private void initPushNotifications() {
        PushRegistrar pushRegistrar = new PushRegistrar(this);
        pushRegistrar.initOneSignal();
        pushRegistrar.refreshToken(this);
    }

    /**
     * Checks in order: the intro when it should show and has at least one image (request 6); then
     * the login screen when ENTER_WITH_LOGIN is set and pref_islogin2 is false (request 5);
     * otherwise the navigation-button screen when NAVIGATION_BUTTON is 1, or else the main screen.
     * Only this last branch finishes the splash and logs the time, so the splash stays under the
     * intro or login screen while onActivityResult takes over.
     */
    final void openNextScreen() {
        IntroConfig introConfig = new IntroConfig(this);

        if (introConfig.shouldShow() && introConfig.images.size() > 0) {
            Intent intent = new Intent(this, IntroActivity.class);
            this.startActivityForResult(intent, 6);
        } else {
            if (jsonSettings.getBooleanSetting("ENTER_WITH_LOGIN", false) && !appSettings.getBoolean2("pref_islogin2", false)) {
                startActivityForResult(new Intent(this, Act_LoginCustomer.class), 5);
            } else {

                if (jsonSettings.getIntSetting("NAVIGATION_BUTTON", -1) == 1) {
                    Intent intent = new Intent(this, Act_NavigationButton.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, Act_Main.class);
                    startActivity(intent);
                }
                this.finish();
                logSpeedTime("Splash Finish");
            }
        }
    }

    /**
     * Stores the value ApiUrls.xorChars returns for the encoded base URL constant, and the module
     * JSON, in preferences.
     */
    private void saveBaseSettings() {
        appSettings.putString2("base_url", ApiUrls.xorChars(ApiConfig.ENCODED_BASE_URL));
        appSettings.putString2("json_module", ApiConfig.JSON_MODULE);
    }

    /**
     * Repeats the setup onCreate did and then loads configuration, for launches where the network
     * was missing; push registration is not part of it.
     */
    final void initAfterNetwork() {
        initDebugPanel();
        saveBaseSettings();
        applySplashImage();
        loadConfiguration();
    }

    /**
     * Reads fill_state, display_loading and URL_SPLASH_PIC from the settings. An unknown
     * fill_state falls back to FIT_XY, and a display_loading other than 0 or 1 leaves the progress
     * view as the layout set it. An empty URL or any exception shows the launcher icon centered,
     * and the progress animation starts in every case.
     */
    private void applySplashImage() {
        defaultFont = PrefHelper.getSelectedTypeface(getBaseContext());
        titleFont = Typeface.createFromAsset(getAssets(), "font/fedservicebold.ttf");
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        try {
            ShopSettings settings = new ShopSettings(context);
            int displayLoading = settings.getIntSetting("display_loading", 1);
            String fillState = settings.getStringSetting("fill_state", "FitXY");
            String splashUrl = settings.getStringSetting("URL_SPLASH_PIC", "");
            switch (fillState) {
                case "FitXY":
                    splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case "Center":
                    splashImage.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case "CenterCrop":
                    splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case "FitCenter":
                    splashImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                default:
                    splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            switch (displayLoading) {
                case 0:
                    progressView.setVisibility(View.GONE);
                    break;
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            if (!splashUrl.equals("")) {
                Glide.with(this)
                        .load(splashUrl)
                        .into(splashImage);
            } else {
                splashImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                splashImage.setImageResource(R.drawable.ic_launcher);
            }
        } catch (Exception ex) {
            splashImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            splashImage.setImageResource(R.drawable.ic_launcher);
        }
        progressView.start();
    }

    private void loadConfiguration() {
        FeatureFlags featureFlags = new FeatureFlags(ApiConfig.JSON_MODULE);
        if (featureFlags.getMultiSubdomain()) {
            runVersionCheck();
        } else {
            fetchRemoteConfig();
        }
    }

    /**
     * Time of the previous log call; it starts at 0, so the first elapsed value is the full clock
     * time in milliseconds.
     */
    long speedTime = 0;

    /**
     * Logs the time since the previous call and moves the mark forward; for example, a mark at
     * 1000 and a call at 1750 logs 750 and sets the mark to 1750.
     */
    void logSpeedTime(String sectionName) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long elapsed = currentTime - speedTime;
        speedTime = currentTime;
        Log.i("storeapp_debug_SpeedTime", "SpeedTime " + sectionName + "   " + elapsed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After login (5) the login preference is read again: if the user is still logged out the
        // splash closes through onBackPressed, otherwise routing repeats and now passes the login
        // check.
        if (requestCode == 5) {
            boolean ifLogin = PrefHelper.getBoolean3(context, "pref_islogin2", false);
            if (!ifLogin) {
                this.onBackPressed();

            } else {
                openNextScreen();
            }
        }
        // Returning from the intro (6): routing continues whether or not the user is logged in.
        if (requestCode == 6) {
            openNextScreen();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logSpeedTime("Splash Start");

        // On API 19 and later the window may lay out beyond the screen decorations, letting the
        // splash image use the whole display.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        localeHelper = new LocaleHelper(this.getBaseContext());
        // The localized context is needed by ShopSettings and by the login check in
        // onActivityResult.
        context = localeHelper.applyLocale();

        appSettings = new PrefHelper(this.getBaseContext());
        online = isNetworkAvailable();

        jsonSettings = new ShopSettings(context);

        setContentView(R.layout.act_splash);
        initDebugPanel();
        new AppVerifier(getBaseContext());
        bindViews();
        saveBaseSettings();
        applySplashImage();
        // online was read before the layout; when it is false only the connection dialog is shown,
        // and onResume takes over later.
        if (online) {
            initPushNotifications();
            // Any launch whose intent flags differ from this exact value loads configuration; with
            // that value only the login requirement is checked, and the splash finishes right
            // after starting the login screen.
            if (getIntent().getFlags() != 268566528) {
                loadConfiguration();
            } else {
                if (jsonSettings.getBooleanSetting("ENTER_WITH_LOGIN", false) && !appSettings.getBoolean2("pref_islogin2", false)) {
                    startActivityForResult(new Intent(this, Act_LoginCustomer.class), 5);
                    this.finish();
                }
            }

        } else {
            showConnectionDialog();
        }

    }

    /**
     * Reports every key as handled; volume-down also turns on debug mode through DebugPanel.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            new DebugPanel(this).enableDebug(true);
        }
        return true;
    }

    /**
     * Runs on every resume, but the setup repeats only while the dialog exists, and clearing the
     * field afterwards keeps it to a single run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            if (connectionDialog != null) {
                initAfterNetwork();
                connectionDialog.dismiss();
                connectionDialog = null;
            }
        }

    }

    /**
     * Returns false both when there is no active network and when the active one is not connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Compares the installed versionCode with android_ver_code from the settings update block. A
     * failed package lookup leaves the local code at 0, and a missing or unparsable server value
     * leaves the server code at 0, which never triggers an update. For example, server 42 against
     * installed 40 starts Act_Update and returns true, while 40 against 40 returns false.
     */
    public Boolean isUpdateRequired(ShopSettings shopSettings) {
        int serverVersionCode = 0;
        String myVersionCode = "0";
        int myVersionCode_;

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            myVersionCode = Integer.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            serverVersionCode = Integer.parseInt(shopSettings.getUpdate().getString("android_ver_code"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        myVersionCode_ = Integer.parseInt(myVersionCode);
        if (serverVersionCode > myVersionCode_) {
            startActivity(new Intent(this, Act_Update.class));
            return true;
        }
        return false;
    }

}
