/*
 * Checks the home screen Act_Main as it is built from the settings the sync stores. The checks
 * cover its slider, right and left menus, FAB menu and page sections, every menu type and banner
 * code, the share and dial rows, logout, the feedback prompt on exit and the bottom-tab shell
 * Act_NavigationButton. Every home built through home() is recorded so closeHomes can destroy it
 * after the test. The static helpers find views by type, count list items, and check that the next
 * started intent targets the screen mapped to a menu type or banner code. The last test replaces
 * Robolectric's tab shadows with pass-through ones and a LocalActivityManager shadow that builds
 * each tab's activity.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;

import com.mivanix.Api.MainApplication;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.mivanix.aftab8.ShopTestSupport;
import com.mivanix.blog.ActBlog;
import com.valreria.setting.api.ApiUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.banner.CountdownView;
import app.banner.PostsListView;
import app.banner.ProductsListView;
import app.banner.SingleBanner;
import app.checkout.ForgetPasswordDialog;
import app.home.slider.CarouselView;
import app.page.parse.PageItem;

/**
 * The home screen against the stand-in shop: built from the synced settings (slider, drawer and
 * FAB menus, page sections), its menu and banner codes, logout, the feedback prompt and the
 * bottom-tab shell.
 */
@RunWith(AppTestRunner.class)
public class HomeScreenTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        // the splash's settings sync, run by the app's own SyncManager
        sync(ctx);
    }

    /**
     * Depth-first search that also tests root itself; returns the first view of the type in child
     * order, or null when there is none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static int items(View section) {
        RecyclerView list = find(section, RecyclerView.class);
        // Expects a RecyclerView somewhere in section. A list with no adapter yet counts as 0, so
        // callers can poll before the data is bound.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Holds every home's controller so closeHomes can take each one through pause, stop and
     * destroy.
     */
    final List<ActivityController<Act_Main>> homes = new ArrayList<>();

    Act_Main home() {
        homes.add(Robolectric.buildActivity(Act_Main.class).setup());
        return homes.get(homes.size() - 1).get();
    }

    /** Closes the homes, so the later ticks of their timers lay out no view in another test. */
    @After
    public void closeHomes() {
        for (ActivityController<Act_Main> home : homes) home.pause().stop().destroy();
    }

    @Test
    public void homeShowsTheSyncedSliderMenusAndSectionsWithTheirItems() throws Exception {
        Act_Main main = home();
        // These counts are those of the synced settings: 2 slider pages, 13 right and 8 left menu
        // rows, and one FAB item.
        assertEquals(2, main.pager.getAdapter().getCount());
        assertEquals(13, main.rightMenuList.getAdapter().getItemCount());
        assertEquals(8, main.leftMenuList.getAdapter().getItemCount());
        assertEquals(1, main.fabItems.size());
        assertEquals(View.VISIBLE, main.fabMenuView.getVisibility());

        View page = main.mainContentLayout;
        assertNotNull("banner", find(page, SingleBanner.class));
        ProductsListView rail = find(page, ProductsListView.class);
        PostsListView posts = find(page, PostsListView.class);
        CarouselView carousel = find(page, CarouselView.class);
        CountdownView countdown = find(page, CountdownView.class);
        // The rail and the posts load from the server, and the countdown fills its hour field from
        // a timer, so all three are awaited together.
        waitFor(() -> items(rail) > 0 && items(posts) > 0
                && "1".equals(((android.widget.TextView) countdown.findViewById(R.id.hour)).getText().toString()));
        assertTrue("products from the server", items(rail) > 0);
        assertTrue("posts from the server", items(posts) > 0);
        assertEquals(2, carousel.getAdapter().getItemCount());
        assertEquals("1", ((android.widget.TextView) countdown.findViewById(R.id.hour)).getText().toString());

        // the carousel's link opens a page that the shop serves
        tapRow(carousel, 1);
        String link = shadowOf(main).getNextStartedActivity().getStringExtra(Act_Webview.EXTRA_URL);
        // Opens a real HTTP connection to the carousel's link, so the page must be served, not
        // just named.
        assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
    }

    @Test
    public void menuFabAndBannerCodesOpenTheirScreens() throws Exception {
        Act_Main main = home();
        tapRow(main.rightMenuList, 0);
        Intent categories = shadowOf(main).getNextStartedActivity();
        // Depending on the settings, the categories row opens either Act_Pcat or Act_CustomCat,
        // and both names are accepted.
        assertTrue(categories.getComponent().getClassName().matches(".*\\.(Act_Pcat|Act_CustomCat)"));

        // FAB items are found by their position used as a tag; item 0 opens search.
        main.fabMenuView.findViewWithTag(0).performClick();
        assertEquals(Act_Psearch.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the action bar's basket and search buttons
        main.barLeft.getChildAt(0).performClick();
        assertEquals(Act_Basket.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.barRight.getChildAt(0).performClick();
        assertEquals(Act_Psearch.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        find(main.mainContentLayout, SingleBanner.class).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Plist.class.getName(), list.getComponent().getClassName());
        // The single banner opens a product list whose request carries category "10".
        assertEquals("10", new JSONObject(list.getStringExtra(Act_Plist.EXTRA_IDS)).optString("cat"));
    }

    /** The screen each menu type (MenuRouter) and each banner code (ActionRouter) opens. */
    static final Map<Integer, String> MENU = screens("1 Act_Pview,2 Act_Plist,3 Act_Webview,4 Act_Orders,5 Act_Plist,"
            + "6 Act_Basket,9 Act_Pfav,10 Act_Pcat|Act_CustomCat,11 ActBlog,12 Act_LoginCustomer,"
            + "13 Act_RegisterCustomer|Act_CoustomRegister,14 Act_EditCustomer|Act_CoustomEdit,18 Act_Charg,"
            + "20 ActMsgInbox,21 Act_ListVendor,22 ActAboutApp,23 ScanActivity");
    /**
     * Banner codes not in this table, such as 6, are clicked but not checked by opened.
     */
    static final Map<Integer, String> BANNERS = screens("1 Act_Pview,2 Act_Plist,3 Act_Webview,4 ActViewPost,"
            + "5 ActFilter,7 Act_Pcat,8 Act_Plist,9 Act_Plist,10 Act_Pcat_ListProduct");

    /**
     * Parses rows such as "10 Act_Pcat|Act_CustomCat" into 10 mapped to "Act_Pcat|Act_CustomCat".
     * The bar is kept because opened uses the value as a regex alternation, and a repeated code
     * keeps its last screen.
     */
    static Map<Integer, String> screens(String table) {
        Map<Integer, String> map = new HashMap<>();
        for (String row : table.split(",")) map.put(Integer.valueOf(row.split(" ")[0]), row.split(" ")[1]);
        return map;
    }

    static void opened(Activity from, int type, Map<Integer, String> screens) {
        // The next intent is taken even for unmapped types, so a start left by one row cannot be
        // mistaken for the next row's.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Menu type 15 shows ForgetPasswordDialog instead of starting a screen.
        if (type == 15 && screens == MENU) assertTrue(ShadowDialog.getLatestDialog() instanceof ForgetPasswordDialog);
        if (!screens.containsKey(type)) return;
        assertTrue(type + " opened " + next, next != null
                && next.getComponent().getClassName().matches(".*\\.(" + screens.get(type) + ")"));
        if (type == 11 && screens == MENU) assertEquals("Blog", next.getStringExtra(ActBlog.titleExtraKey));
    }

    static List<View> bannerParts(View view, List<View> found) {
        // Collects every view tagged with a BannerItem, nested ones included, in depth-first
        // order.
        if (view.getTag() instanceof PageItem.BannerItem) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            bannerParts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    @Test
    public void everyMenuRowAndBannerOpensItsScreen() throws Exception {
        // MainApplication.serverHostSecondary is static, so its value is saved here and put back
        // in the finally block for the other tests.
        String modules = MainApplication.serverHostSecondary;
        // Sets it to ApiUrls.xorChars of a JSON with the wallet, dokan and qr flags set to true,
        // which the menus built after this point read.
        MainApplication.serverHostSecondary = ApiUrls.xorChars("{\"woo2app_wallet\":true,\"woo2app_dokan\":true,\"woo2app_qr\":true}");
        try {
            // Logs in first, so rows meant for customers open their own screens.
            logIn(prefs);
            Act_Main main = home();
            for (int i = 0; i < main.rightMenuItems.size(); i++) {
                new RightMenuItemClickListener(main).onItemClick(null, i);
                opened(main, main.rightMenuItems.get(i).getType(), MENU);
            }
            for (int i = 0; i < main.leftMenuItems.size(); i++) {
                new LeftMenuItemClickListener(main).onItemClick(null, i);
                opened(main, main.leftMenuItems.get(i).getType(), MENU);
            }
            List<View> banners = bannerParts(main.mainContentLayout, new ArrayList<>());
            // The synced page holds 12 banner parts across its sections.
            assertEquals(12, banners.size());
            for (View banner : banners) {
                banner.performClick();
                opened(main, ((PageItem.BannerItem) banner.getTag()).type, BANNERS);
            }
        } finally {
            MainApplication.serverHostSecondary = modules;
        }
    }

    @Test
    public void leftMenuSharesTheAppDialsAndSharesTheInviteText() {
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dial");
        // Registers a dialer activity with a DIAL filter for the tel scheme, so the call row's
        // intent has something to resolve to.
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        Act_Main main = home();

        tapRow(main.leftMenuList, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The first row starts a chooser wrapping a send intent aimed at the Bluetooth package,
        // which streams the installed APK from the app's sourceDir.
        Intent apk = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Send the app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("com.android.bluetooth", apk.getPackage());
        assertEquals(ctx.getApplicationInfo().sourceDir, ((android.net.Uri) apk.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        tapRow(main.leftMenuList, 1);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial data is a tel: URI with a space after the colon, exactly as the app builds it.
        assertEquals("tel: 02155550123", call.getDataString());

        tapRow(main.leftMenuList, 2);
        Intent text = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        // The invite text ends in a space because it is followed by a code, and the test shop has
        // no code to add.
        assertEquals("Shop with my code ", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutClearsTheLoginAndShowsTheGuest() {
        // Stores a logged-in customer before the home is built, so the user menu offers logout.
        prefs.putBoolean2("pref_islogin2", true);
        prefs.putString2("pref_infologin2",
                "{\"customer\":{\"id\":7,\"email\":\"sara@shop.test\",\"first_name\":\"Sara\",\"last_name\":\"Rad\"},\"meta\":{}}");
        Act_Main main = home();

        main.rightMenuBar.performClick();
        assertTrue(main.userMenuPopup.isShowing());
        main.userMenuPopup.getContentView().findViewById(R.id.dlg_menu_logout_rl_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The defaults are chosen to fail: true for the login flag and "x" for the info, so the
        // assertions hold only if logout wrote false and an empty string.
        assertFalse(prefs.getBoolean2("pref_islogin2", true));
        assertEquals("", prefs.getString3("pref_infologin2", "x"));
        assertEquals("کاربر مهمان", main.rightUserName.getText().toString());
    }

    @Test
    public void feedbackPromptShowsOnTheNthConfirmedExitAndOpensTheStore() {
        // Starts one visit below FEEDBACK_VISIT_COUNT, so the exit confirmed in this test is the
        // one that reaches the count.
        prefs.putInt2("pref_visit_app", MainApplication.FEEDBACK_VISIT_COUNT - 1);
        Act_Main main = home();
        // The first back press only asks for confirmation, and the second confirms. On reaching
        // the count, FrgFeedback is shown instead of the screen finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainApplication.FEEDBACK_VISIT_COUNT, prefs.getInt2("pref_visit_app", 0));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("FrgFeedback"));
        assertFalse(main.isFinishing());

        // The store button opens the market details page for this package.
        main.findViewById(R.id.send_market).performClick();
        assertEquals("market://details?id=" + ctx.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Robolectric's TabActivity/TabHost shadows keep tabs in a list and never build the tab views,
     * so the real classes run; each tab's activity is built by Robolectric, as the real
     * LocalActivityManager would start it inside the shell, once per tab id.
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        final Map<String, Activity> started = new HashMap<>();

        /**
         * Starts each tab id once, taking the activity through create, start, postCreate and
         * resume, and then returns the cached activity's window. Switching back to a tab therefore
         * shows the same activity, and the started map lets the test inspect them.
         */
        @Implementation
        protected Window startActivity(String id, Intent intent) throws Exception {
            if (!started.containsKey(id)) {
                // The class comes from the intent's component name, so every tab intent must name
                // its activity explicitly.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                started.put(id, Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get());
            }
            return started.get(id).getWindow();
        }
    }

    @Test
    @Config(shadows = {RealTabActivity.class, RealTabHost.class, RealTabSpec.class, TabActivities.class})
    public void bottomTabShellOpensHomeAndSwitchesTabs() {
        Act_NavigationButton shell = Robolectric.buildActivity(Act_NavigationButton.class).setup().get();
        // Shadow.extract returns the TabActivities instance bound to the shell's
        // LocalActivityManager, giving the test its map of started tabs.
        Map<String, Activity> tabs = ((TabActivities) Shadow.extract(shell.getLocalActivityManager())).started;
        assertEquals(4, shell.tabHost.getTabWidget().getTabCount());
        // The shell has four tabs and opens on home, which sits at index 3.
        assertEquals(3, shell.tabHost.getCurrentTab());
        assertEquals(ctx.getString(R.string.navigatin_str_home), shell.homeTab.getText().toString());
        assertTrue(tabs.get("tabId_home") instanceof Act_Main);

        shell.catTab.performClick();
        assertEquals("tabId_cat", shell.currentTabId);
        assertEquals(1, shell.tabHost.getCurrentTab());
        assertTrue(tabs.get("tabId_cat").getClass().getSimpleName().matches("Act_Pcat|Act_CustomCat"));

        // Back from another tab returns to home instead of closing the shell.
        shell.onBackPressed();
        assertEquals("tabId_home", shell.currentTabId);
        assertEquals(3, shell.tabHost.getCurrentTab());
    }
}
