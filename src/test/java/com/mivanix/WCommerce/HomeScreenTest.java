package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivanix.Api.MainApplication;
import com.mivanix.aftab8.AppTestRunner;
import com.valreria.setting.prefs.PrefHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.banner.ProductsListView;
import app.navigation.ActionRouter;
import shop.ShopServer;

/**
 * The home screen against the stand-in shop: built from the synced settings, its sections, the
 * action codes, logout, the feedback prompt and the bottom-tab shell.
 */
@RunWith(AppTestRunner.class)
public class HomeScreenTest {
    ShopServer server;
    Context ctx;
    PrefHelper prefs;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        ctx = RuntimeEnvironment.getApplication();
        prefs = new PrefHelper(ctx);
        prefs.putString2("base_url", server.url());
        // the splash's settings sync, run by the app's own SyncManager
        CatalogTest.sync(ctx);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    interface Check {
        boolean ok();
    }

    static void waitFor(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!check.ok() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void homeIsBuiltFromSyncedSettingsAndSectionLoadsProductsFromServer() throws Exception {
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        assertTrue("sections rendered", main.mainContentLayout.getChildCount() > 0);

        ProductsListView rail = find(main.mainContentLayout, ProductsListView.class);
        assertNotNull("a product rail from main_page", rail);
        RecyclerView list = find(rail, RecyclerView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue("products from the server", list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void actionCodesOpenTheirScreensWithTheExtrasTheyRead() {
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        new ActionRouter(main).route(1, "42", "");
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Pview.class.getName(), product.getComponent().getClassName());
        assertEquals("42", product.getStringExtra(Act_Pview.EXTRA_ID));
        assertEquals(1, product.getIntExtra(Act_Pview.EXTRA_CALL, 0));

        new ActionRouter(main).route(3, server.url() + "/page", "");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Webview.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheLoginAndShowsTheGuest() {
        prefs.putBoolean2("pref_islogin2", true);
        prefs.putString2("pref_infologin2",
                "{\"customer\":{\"id\":7,\"first_name\":\"Sara\",\"last_name\":\"Rad\"},\"meta\":{}}");
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();

        main.rightMenuBar.performClick();
        assertTrue(main.userMenuPopup.isShowing());
        main.userMenuPopup.getContentView().findViewById(com.mivanix.aftab8.R.id.dlg_menu_logout_rl_logout).performClick();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prefs.getBoolean2("pref_islogin2", true));
        assertEquals("", prefs.getString3("pref_infologin2", "x"));
        assertEquals("کاربر مهمان", main.rightUserName.getText().toString());
    }

    @Test
    public void feedbackPromptShowsOnTheNthConfirmedExit() {
        prefs.putInt2("pref_visit_app", MainApplication.FEEDBACK_VISIT_COUNT - 1);
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainApplication.FEEDBACK_VISIT_COUNT, prefs.getInt2("pref_visit_app", 0));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("FrgFeedback"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void bottomTabShellSwitchesTabs() {
        Act_NavigationButton shell = Robolectric.buildActivity(Act_NavigationButton.class).setup().get();
        assertEquals(4, shell.tabHost.getTabWidget().getTabCount());
        assertEquals(3, shell.tabHost.getCurrentTab());
        assertEquals(ctx.getString(com.mivanix.aftab8.R.string.navigatin_str_home), shell.homeTab.getText().toString());

        shell.catTab.performClick();
        assertEquals("tabId_cat", shell.currentTabId);
        assertEquals(1, shell.tabHost.getCurrentTab());

        shell.onBackPressed();
        assertEquals("tabId_home", shell.currentTabId);
        assertEquals(3, shell.tabHost.getCurrentTab());
    }
}
