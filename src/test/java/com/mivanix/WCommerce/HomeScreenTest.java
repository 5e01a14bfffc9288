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

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

import app.banner.CountdownView;
import app.banner.PostsListView;
import app.banner.ProductsListView;
import app.banner.SingleBanner;
import app.home.slider.CarouselView;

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
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    Act_Main home() {
        return Robolectric.buildActivity(Act_Main.class).setup().get();
    }

    @Test
    public void homeShowsTheSyncedSliderMenusAndSectionsWithTheirItems() throws Exception {
        Act_Main main = home();
        assertEquals(2, main.pager.getAdapter().getCount());
        assertEquals(5, main.rightMenuList.getAdapter().getItemCount());
        assertEquals(3, main.leftMenuList.getAdapter().getItemCount());
        assertEquals(1, main.fabItems.size());
        assertEquals(View.VISIBLE, main.fab2.getVisibility());

        View page = main.mainContentLayout;
        assertNotNull("banner", find(page, SingleBanner.class));
        ProductsListView rail = find(page, ProductsListView.class);
        PostsListView posts = find(page, PostsListView.class);
        CarouselView carousel = find(page, CarouselView.class);
        CountdownView countdown = find(page, CountdownView.class);
        waitFor(() -> items(rail) > 0 && items(posts) > 0
                && "1".equals(((android.widget.TextView) countdown.findViewById(R.id.hour)).getText().toString()));
        assertTrue("products from the server", items(rail) > 0);
        assertTrue("posts from the server", items(posts) > 0);
        assertEquals(2, carousel.getAdapter().getItemCount());
        assertEquals("1", ((android.widget.TextView) countdown.findViewById(R.id.hour)).getText().toString());
    }

    @Test
    public void menuFabAndBannerCodesOpenTheirScreens() throws Exception {
        Act_Main main = home();
        tapRow(main.rightMenuList, 0);
        Intent categories = shadowOf(main).getNextStartedActivity();
        assertTrue(categories.getComponent().getClassName().matches(".*\\.(Act_Pcat|Act_CustomCat)"));

        main.fab2.findViewWithTag(0).performClick();
        assertEquals(Act_Psearch.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the action bar's basket and search buttons
        main.barLeft.getChildAt(0).performClick();
        assertEquals(Act_Basket.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.barRight.getChildAt(0).performClick();
        assertEquals(Act_Psearch.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        find(main.mainContentLayout, SingleBanner.class).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Plist.class.getName(), list.getComponent().getClassName());
        assertEquals("10", new JSONObject(list.getStringExtra(Act_Plist.EXTRA_IDS)).optString("cat"));
    }

    @Test
    public void leftMenuSharesTheAppDialsAndSharesTheInviteText() {
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dial");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        Act_Main main = home();

        tapRow(main.leftMenuList, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent apk = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Send the app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("com.android.bluetooth", apk.getPackage());
        assertEquals(ctx.getApplicationInfo().sourceDir, ((android.net.Uri) apk.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        tapRow(main.leftMenuList, 1);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel: 02155550123", call.getDataString());

        tapRow(main.leftMenuList, 2);
        Intent text = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("Shop with my code ", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutClearsTheLoginAndShowsTheGuest() {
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

        assertFalse(prefs.getBoolean2("pref_islogin2", true));
        assertEquals("", prefs.getString3("pref_infologin2", "x"));
        assertEquals("کاربر مهمان", main.rightUserName.getText().toString());
    }

    @Test
    public void feedbackPromptShowsOnTheNthConfirmedExitAndOpensTheStore() {
        prefs.putInt2("pref_visit_app", MainApplication.FEEDBACK_VISIT_COUNT - 1);
        Act_Main main = home();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainApplication.FEEDBACK_VISIT_COUNT, prefs.getInt2("pref_visit_app", 0));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("FrgFeedback"));
        assertFalse(main.isFinishing());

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

        @Implementation
        protected Window startActivity(String id, Intent intent) throws Exception {
            if (!started.containsKey(id)) {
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
        Map<String, Activity> tabs = ((TabActivities) Shadow.extract(shell.getLocalActivityManager())).started;
        assertEquals(4, shell.tabHost.getTabWidget().getTabCount());
        assertEquals(3, shell.tabHost.getCurrentTab());
        assertEquals(ctx.getString(R.string.navigatin_str_home), shell.homeTab.getText().toString());
        assertTrue(tabs.get("tabId_home") instanceof Act_Main);

        shell.catTab.performClick();
        assertEquals("tabId_cat", shell.currentTabId);
        assertEquals(1, shell.tabHost.getCurrentTab());
        assertTrue(tabs.get("tabId_cat").getClass().getSimpleName().matches("Act_Pcat|Act_CustomCat"));

        shell.onBackPressed();
        assertEquals("tabId_home", shell.currentTabId);
        assertEquals(3, shell.tabHost.getCurrentTab());
    }
}
