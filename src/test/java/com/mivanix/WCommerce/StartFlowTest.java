/*
 * Tests the app's start: Act_Splash and its network dialog, the routing to intro, login, bottom
 * tabs, home or the store list, the update and try-again screens, the intro slides and the
 * multi-store path. setUp starts a local ShopServer and points the app at it by overwriting the
 * statics ApiConfig.ENCODED_BASE_URL, ApiConfig.JSON_MODULE and
 * MainApplication.serverHostSecondary. tearDown restores them and stops the server, because
 * statics changed by one test would otherwise carry into the next. The helpers build settings JSON
 * strings that tests store in the settings preference or parse into ShopSettings directly.
 */
package com.mivanix.WCommerce;

import static com.mivanix.aftab8.ShopTestSupport.logIn;
import static com.mivanix.aftab8.ShopTestSupport.tapRow;
import static com.mivanix.aftab8.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanix.Api.ApiConfig;
import com.mivanix.Api.MainApplication;
import com.mivanix.SubDomain.Act_Splash_Sdomain;
import com.mivanix.SubDomain.Act_SubDomain;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.mivanix.custom.ConnectionDialog;
import com.mivanix.intro.IntroActivity;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import shop.ShopServer;

/**
 * The start of the app against the stand-in shop. The splash is built with the network reported
 * down, so the licence check (which only starts online) never runs; the network then comes back
 * and onResume's retry carries the start on.
 */
@RunWith(AppTestRunner.class)
public class StartFlowTest {
    ShopServer server;
    Application app;
    PrefHelper prefs;
    /**
     * Shadow of the connectivity manager, used to report the network down or back up.
     */
    ShadowConnectivityManager network;
    /**
     * The active network captured before any test changes it, so networkBack can restore the same
     * info.
     */
    NetworkInfo online;
    /**
     * The original values of the three statics setUp overwrites, kept for tearDown.
     */
    String baseUrl, modules, hostModules;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefHelper(app);
        network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        baseUrl = ApiConfig.ENCODED_BASE_URL;
        modules = ApiConfig.JSON_MODULE;
        hostModules = MainApplication.serverHostSecondary;
        // the splash saves this as base_url, encoded as the app's build value is
        ApiConfig.ENCODED_BASE_URL = ApiUrls.xorChars(server.url());
        // Every test starts as a single-store shop; tests wanting the store list call
        // modules(true) again.
        modules(false);
    }

    @After
    public void tearDown() {
        ApiConfig.ENCODED_BASE_URL = baseUrl;
        ApiConfig.JSON_MODULE = modules;
        MainApplication.serverHostSecondary = hostModules;
        // Stops the server the test ended with; the try-again test starts a new one after stopping
        // it, so there is always one to stop here.
        server.stop();
    }

    /** The module payload, encoded through the app's own function. */
    void modules(boolean multiStore) {
        // Before encoding, the module JSON is a one-key object such as
        // {"woo2app_multi_subdomain":true}; the same encoded value goes into both statics so they
        // agree.
        ApiConfig.JSON_MODULE = ApiUrls.xorChars("{\"woo2app_multi_subdomain\":" + multiStore + "}");
        MainApplication.serverHostSecondary = ApiConfig.JSON_MODULE;
    }

    /** Builds the splash offline, as the tests' way past the licence check. */
    ActivityController<Act_Splash> offlineSplash() {
        // A null active network makes the device look offline while the splash is created.
        network.setActiveNetworkInfo(null);
        return Robolectric.buildActivity(Act_Splash.class).setup();
    }

    /** Brings the network back and lets onResume retry the start. */
    Intent networkBack(ActivityController<Act_Splash> splash) throws InterruptedException {
        network.setActiveNetworkInfo(online);
        // Pause and resume drive onResume, whose retry now finds a network; the start then
        // finishes later, so the method waits until the splash starts something and returns that
        // intent, taking it off the list.
        splash.pause().resume();
        ShadowActivity shadow = shadowOf(splash.get());
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    static String settings(String shopSetting, String sections) {
        // shopSetting is the inside of the shop_setting array and sections is appended raw, so it
        // must start with a comma; settings(item("NAVIGATION_BUTTON", 1), "") gives
        // {"shop_setting":[{"key":"NAVIGATION_BUTTON","value":1}]}.
        return "{\"shop_setting\":[" + shopSetting + "]" + sections + "}";
    }

    static String item(String key, Object value) {
        // Strings are quoted and other values written with toString, so booleans and numbers stay
        // JSON literals; a string holding a quote would break the JSON.
        return "{\"key\":\"" + key + "\",\"value\":" + (value instanceof String ? "\"" + value + "\"" : value) + "}";
    }

    /**
     * The intro section has display on, two slide images and an end button whose colours the intro
     * test checks on the dots.
     */
    static final String INTRO = ",\"intro\":{\"next_before\":true,\"display\":true,"
            + "\"end_btn\":{\"bg_color\":\"f5363e\",\"txt_color\":\"ffffff\",\"text\":\"Start\"},"
            + "\"images\":[\"https://shop.example/1.png\",\"https://shop.example/2.png\"]}";

    static String update(boolean required) {
        // Server version code 12; required sets android_update_req.
        return ",\"update\":{\"android_ver_code\":\"12\",\"android_update_req\":" + required + ","
                + "\"description_update\":\"<p>Faster checkout</p>\",\"android_update_url\":\"https://shop.example/app.apk\"}";
    }

    @Test
    public void offlineSplashShowsTheNetworkDialogAndRetriesWhenTheNetworkReturns() throws Exception {
        ActivityController<Act_Splash> controller = offlineSplash();
        Act_Splash splash = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no network at creation the splash shows a ConnectionDialog.
        assertTrue(dialog instanceof ConnectionDialog);
        assertTrue(dialog.isShowing());

        // The dialog's ok opens Wi-Fi settings and its cancel opens data roaming settings.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());

        // Once the retry starts the next screen, the dialog is no longer showing.
        assertNotNull(networkBack(controller));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashSyncsTheShopAndOpensTheHome() throws Exception {
        ActivityController<Act_Splash> controller = offlineSplash();
        Intent next = networkBack(controller);

        // The splash saves the server's URL as base_url, decoded from the build value setUp
        // encoded.
        assertEquals(server.url(), prefs.getString3("base_url", ""));
        assertFalse(prefs.getString3("pref_jsonsetting", "").isEmpty());
        assertEquals(Act_Main.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void openNextScreenRoutesToIntroLoginBottomTabsOrHome() {
        Act_Splash splash = offlineSplash().get();
        ShadowActivity shadow = shadowOf(splash);
        // Cases pair by index with the screen they must start and its request code: intro 6, login
        // 5, bottom tabs and home -1, the code Activity.startActivity passes for a plain start.
        String[] cases = {
                settings("", INTRO),
                settings(item("ENTER_WITH_LOGIN", true), ""),
                settings(item("NAVIGATION_BUTTON", 1), ""),
                settings(item("NAVIGATION_BUTTON", 0), "")};
        String[] screens = {IntroActivity.class.getName(), Act_LoginCustomer.class.getName(),
                Act_NavigationButton.class.getName(), Act_Main.class.getName()};
        int[] requestCodes = {6, 5, -1, -1};
        for (int i = 0; i < cases.length; i++) {
            prefs.putString2("pref_jsonsetting", cases[i]);
            // openNextScreen is called directly, so both the stored preference and jsonSettings
            // are set to the same case.
            splash.jsonSettings = new ShopSettings(cases[i]);
            splash.openNextScreen();
            // Taking each start off the list lets the next case read its own.
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(screens[i], started.intent.getComponent().getClassName());
            assertEquals(requestCodes[i], started.requestCode);
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateIsRequiredOnlyWhenTheServerVersionIsAboveTheApp() {
        Act_Splash splash = offlineSplash().get();
        // android_ver_code "12" counts as newer than the app, so the result is true and Act_Update
        // starts; version "1", or no update section, gives false and starts nothing, which the
        // null below confirms.
        assertTrue(splash.isUpdateRequired(new ShopSettings(settings("", update(false)))));
        assertEquals(Act_Update.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        assertFalse(splash.isUpdateRequired(new ShopSettings(settings("", ",\"update\":{\"android_ver_code\":\"1\"}"))));
        assertFalse(splash.isUpdateRequired(new ShopSettings(settings("", ""))));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void updateScreenOpensTheLinkOrContinuesUnlessRequired() {
        prefs.putString2("pref_jsonsetting", settings("", update(false)));
        Act_Splash splash = offlineSplash().get();
        // The Act_Update intent started here is reused below for three update screens, with the
        // settings preference changed before each is built.
        splash.isUpdateRequired(new ShopSettings(prefs.getString3("pref_jsonsetting", "")));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        Act_Update update = Robolectric.buildActivity(Act_Update.class, intent).setup().get();

        // Update opens the settings' download URL with ACTION_VIEW.
        update.updateButton.performClick();
        Intent link = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/app.apk", link.getDataString());

        // When the update is not required, continue opens home and finishes the screen.
        update.runButton.performClick();
        assertEquals(Act_Main.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertTrue(update.isFinishing());

        prefs.putString2("pref_jsonsetting", settings("", update(true)));
        Act_Update required = Robolectric.buildActivity(Act_Update.class, intent).setup().get();
        // A required update hides continue.
        assertEquals(View.GONE, required.runButton.getVisibility());

        // with sub-stores on, continuing leads to the store list, as the splash would
        modules(true);
        prefs.putString2("pref_jsonsetting", settings("", update(false)));
        Act_Update multiStore = Robolectric.buildActivity(Act_Update.class, intent).setup().get();
        multiStore.runButton.performClick();
        // With sub-stores on, continue opens Act_SubDomain instead of home.
        assertEquals(Act_SubDomain.class.getName(), shadowOf(multiStore).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateScreenWithoutTheRequiredFlagLetsTheUserContinue() {
        // the shop names a newer version but leaves out android_update_req
        prefs.putString2("pref_jsonsetting", settings("", ",\"update\":{\"android_ver_code\":\"12\","
                + "\"description_update\":\"<p>Faster checkout</p>\",\"android_update_url\":\"https://shop.example/app.apk\"}"));
        Act_Splash splash = offlineSplash().get();
        // A newer version still makes isUpdateRequired true; the missing flag only leaves continue
        // visible.
        assertTrue(splash.isUpdateRequired(new ShopSettings(prefs.getString3("pref_jsonsetting", ""))));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        Act_Update update = Robolectric.buildActivity(Act_Update.class, intent).setup().get();

        assertEquals(View.VISIBLE, update.runButton.getVisibility());
        update.updateButton.performClick();
        Intent link = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/app.apk", link.getDataString());
    }

    @Test
    public void settingsErrorOpensTryAgainWhichRestartsOrOpensWifi() throws Exception {
        modules(true);
        // With the server stopped the settings load fails and the splash opens Act_tryagain.
        server.stop();
        Intent next = networkBack(offlineSplash());
        assertEquals(Act_tryagain.class.getName(), next.getComponent().getClassName());

        Act_tryagain tryAgain = Robolectric.buildActivity(Act_tryagain.class, next).setup().get();
        // tryagain_setting opens Wi-Fi settings; tryagain_try restarts the splash with
        // FLAG_ACTIVITY_CLEAR_TASK, clearing the current task.
        tryAgain.findViewById(R.id.tryagain_setting).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(tryAgain).getNextStartedActivity().getAction());
        tryAgain.findViewById(R.id.tryagain_try).performClick();
        Intent restart = shadowOf(tryAgain).getNextStartedActivity();
        assertEquals(Act_Splash.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A new server is started so tearDown has a running one to stop; nothing after this line
        // reads its URL.
        server = ShopServer.start();
    }

    @Test
    public void introPagesThroughItsSlidesAndContinuesTheStart() {
        // With an intro section in the stored settings, openNextScreen starts IntroActivity.
        prefs.putString2("pref_jsonsetting", settings("", INTRO));
        ActivityController<Act_Splash> controller = offlineSplash();
        Act_Splash splash = controller.get();
        splash.jsonSettings = new ShopSettings(prefs.getString3("pref_jsonsetting", ""));
        splash.openNextScreen();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        View next = intro.findViewById(R.id.btn_next);
        View prev = intro.findViewById(R.id.btn_prev);
        View start = intro.findViewById(R.id.btn_continue);
        // from the start, the first page's dot shows in the button text's colour, the other in the button's
        LinearLayout dots = intro.findViewById(R.id.layoutDots);
        assertEquals(Color.parseColor("#ffffff"), ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.parseColor("#f5363e"), ((TextView) dots.getChildAt(1)).getCurrentTextColor());

        // On the last of the two slides both continue and previous show; going back to the first
        // slide hides previous again.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, prev.getVisibility());
        prev.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, prev.getVisibility());
        next.performClick();
        // Continue on the last slide finishes the intro and stores intor-first-lunch as false.
        start.performClick();
        assertTrue(intro.isFinishing());
        assertFalse(prefs.getBoolean2("intor-first-lunch", true));

        // The intro's result is delivered by hand; even a canceled result lets the splash go on to
        // home.
        shadowOf(splash).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(Act_Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // a logged-in user coming back from the intro carries on too, rather than leaving the app
        logIn(prefs);
        shadowOf(splash).receiveResult(intent, Activity.RESULT_CANCELED, null);
        Intent afterLogin = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the start stopped after the intro for a logged-in user", afterLogin);
        assertEquals(Act_Main.class.getName(), afterLogin.getComponent().getClassName());
    }

    @Test
    public void multiStoreShopListsItsStoresAndTheChosenOneSyncsIntoTheHome() throws Exception {
        modules(true);
        // With sub-stores on, the splash opens the store list instead of home.
        Intent list = networkBack(offlineSplash());
        assertEquals(Act_SubDomain.class.getName(), list.getComponent().getClassName());

        // the shop lists its stores, each served under its own path
        Act_SubDomain stores = Robolectric.buildActivity(Act_SubDomain.class, list).setup().get();
        // tapRow taps row 1, the second store, whose path is /shiraz.
        tapRow(stores.<RecyclerView>findViewById(R.id.recyclerview_act_sdomain), 1);

        // The chosen store's URL is the server URL plus its path, stored as subdomain_url before
        // the store's splash starts.
        assertEquals(server.url() + "/shiraz", prefs.getString3("subdomain_url", ""));
        Intent sub = shadowOf(stores).getNextStartedActivity();
        assertEquals(Act_Splash_Sdomain.class.getName(), sub.getComponent().getClassName());
        Act_Splash_Sdomain subSplash = Robolectric.buildActivity(Act_Splash_Sdomain.class, sub).setup().get();
        // The store's splash finishes its work later and then opens the home screen.
        waitFor(() -> shadowOf(subSplash).peekNextStartedActivity() != null);
        assertEquals(Act_Main.class.getName(), shadowOf(subSplash).getNextStartedActivity().getComponent().getClassName());
    }
}
