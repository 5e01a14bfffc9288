package com.mivanix.Api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import co.ronash.pushe.Pushe;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.coustom.LocaleHelper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(
        formUri = "http://reports.example/acra/acra.php",
        reportType = HttpSender.Type.JSON,
        sendReportsAtShutdown = false

)
public class MainApplication extends Application {
    /**
     * The value is kept exactly as written; nothing in this class reads it, so any transformation
     * lives with its users.
     */
    public static String encodedValue = "|``dg.;;ccc:wxug|wqz`qf:{fs;qz";

    public static String encodedData = "o6c{{&uddKqzKxuz6.`faq86c{{&uddKdf{rKfqs}g`qf6.`faq86c{{&uddKdf{rK{fpqf6.`faqi";
    public static String marketGplay = "gplay";
    public static String marketBazar = "bazar";
    public static String marketGplayAlt = "gplay";
    public static String marketMyket = "myket";
    public static String marketDirect = "direct";
    private Context appContext;
    public static int sessionLimit = 2;

    /**
     * The module payload for this run, under the names its readers use; FeatureFlags transforms
     * it. The Java system property shop.modules (a JSON object of FeatureFlags' keys) replaces
     * encodedData with that object, encoded as ApiConfig encodes shop.base_url. The other names,
     * ApiConfig's and AppConfig's among them, are set from serverHostSecondary.
     */
    public static String serverHostSecondary = System.getProperty("shop.modules") != null
            ? ApiUrls.xorChars(System.getProperty("shop.modules")) : encodedData;
    public static String APP_MODULES = serverHostSecondary;
    public static String HOST = serverHostSecondary;
    /**
     * The store the app is published in, and the value meaning "none" (no rating prompt).
     */
    public static String MARKET = marketGplay;
    public static String MARKET_NONE = "";
    /**
     * The exit on which the feedback prompt is shown.
     */
    public static int FEEDBACK_VISIT_COUNT = sessionLimit;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before any class from a secondary dex
        // is touched, which includes ACRA's and code run in onCreate.
        MultiDex.install(this);
        // ACRA is set up next, so that crashes during the rest of startup can still be reported.
        ACRA.init(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // Push setup runs before the locale is forced, so it sees the application context as it
        // was first created.
        Pushe.initialize(this, true);
        // rtl //
        LocaleHelper rtlHelper = new LocaleHelper(this);
        // The app is forced to Persian with right-to-left layout and text regardless of the device
        // language.
        rtlHelper.setLocale("fa");
        rtlHelper.setLayoutDirection(LocaleHelper.LAYOUT_RTL);
        rtlHelper.setTextDirection(LocaleHelper.TEXT_RTL);
        rtlHelper.applyLocale();

        // enable vector drawables from resources //
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // initialise the material widget library //
        com.rey.material.app.ThemeManager.init(this, 2, 0, null);




        // update TLS/SSL //
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Only below API 23: the Play Services provider update and the TLSv1.2 context are
            // meant to give older devices current TLS support.
            try {
                ProviderInstaller.installIfNeeded(getApplicationContext());
                SSLContext sslContext;
                sslContext = SSLContext.getInstance("TLSv1.2");
                // Null managers and random source make the context use the default key managers,
                // trust managers and random source.
                sslContext.init(null, null, null);
                sslContext.createSSLEngine();
            } catch (GooglePlayServicesRepairableException e) {
                // Each failure is only printed, so startup continues with the platform's own TLS
                // stack.
                e.printStackTrace();

            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }
        // update TLS/SSL //

    }

}
