/*
 * Base class and static helpers for the app tests. JUnit calls openShop before each test, so
 * server, ctx and prefs are ready in the test body, and calls closeShop after it to stop the
 * server. StartApp also uses the static helpers without extending the class. The helpers drive the
 * Robolectric main looper by hand. A test therefore calls waitFor after any step whose result
 * lands on the main thread or comes from the app's background requests.
 */
package com.mivanix.aftab8;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanix.Api.SyncManager;
import com.mivanix.WCommerce.Act_LoginCustomer;
import com.valreria.setting.prefs.PrefHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

/**
 * The steps the tests share: the stand-in shop with the app's prefs pointed at it, the splash's
 * sync, a logged-in customer and the bounded wait for the app's background requests. A test
 * class that extends it has the shop started before each test and stopped after it.
 */
public abstract class ShopTestSupport {
    /** Customer 1 of the stand-in shop's data. */
    public static final String CUSTOMER = "ali";
    /**
     * Paired with CUSTOMER; logIn stores both, and a test can pass them to logInOnScreen.
     */
    public static final String PASSWORD = "secret1";

    /**
     * Set before every test and stopped after it; tests read the requests, comments and reviews it
     * has recorded.
     */
    protected ShopServer server;
    protected Context ctx;
    protected PrefHelper prefs;

    @Before
    public void openShop() {
        // startShop also writes base_url into the application's prefs, so the server is running
        // and addressed before ctx and prefs are taken.
        server = startShop();
        ctx = RuntimeEnvironment.getApplication();
        prefs = new PrefHelper(ctx);
    }

    @After
    public void closeShop() {
        server.stop();
    }

    /** A state the test waits for. */
    public interface Check {
        boolean ok();
    }

    /** Runs the main looper until the check holds or 5 s have passed, then once more. */
    public static void waitFor(Check check) throws InterruptedException {
        // The deadline uses the wall clock, not Robolectric's clock, because the app's requests
        // run on real threads. With 20 ms sleeps between idles, at most about 250 rounds fit in
        // the 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!check.ok() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This final idle runs whatever the last state change posted to the main looper. If the
        // check never held, waitFor returns without failing, and the caller's own assert reports
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the stand-in shop and points the app's base_url pref at it, as the splash would. */
    public static ShopServer startShop() {
        ShopServer server = ShopServer.start();
        new PrefHelper(RuntimeEnvironment.getApplication()).putString2("base_url", server.url());
        return server;
    }

    /**
     * The splash's sync of settings and categories, run by the app's own SyncManager; waits until
     * it reports the settings done and the product categories are stored.
     */
    public static void sync(Context ctx) throws InterruptedException {
        // A one-element array lets the anonymous listener set the flag and the lambda read it,
        // which a plain local can't allow.
        boolean[] done = {false};
        SyncManager sync = new SyncManager(ctx);
        sync.setSyncListener(new SyncManager.SyncListener() {
            public void onSyncComplete(int orderID) { done[0] = true; }
            // Errors are ignored: the flag stays false and the wait simply runs out after 5 s.
            public void onSyncError(Exception ex) { }
        });
        sync.run();
        // Both conditions must hold, so the settings callback alone is not enough. The default
        // true makes a pref that was never written count as not yet synced.
        waitFor(() -> done[0] && !new PrefHelper(ctx).getBoolean2("is_sync_cats", true));
    }

    /** Customer 1 kept as a login leaves it: the flag, the customer, the user name and password. */
    public static void logIn(PrefHelper prefs) {
        // Writes straight to the prefs without any request, so the server never sees a login call.
        // The customer JSON carries id 1.
        prefs.putBoolean2("pref_islogin2", true);
        prefs.putString2("pref_infologin2", "{\"customer\":{\"id\":1,\"first_name\":\"Ali\",\"email\":\"ali@example.com\"},\"meta\":{}}");
        prefs.putString2("pref_userlogin", CUSTOMER);
        prefs.putString2("pref_passlogin", PASSWORD);
    }

    /** Types the user and password into the login screen and presses login. */
    public static Act_LoginCustomer logInOnScreen(String user, String pass) {
        // setup() creates, starts, resumes and shows the screen, so its views exist before they
        // are filled. The outcome of the click may still need waitFor.
        Act_LoginCustomer login = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_mail)).setText(user);
        ((EditText) login.findViewById(R.id.edt_pas)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Text of the last toast, plain or built by AlertHelper (a coloured TextView). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast whose view is a TextView is read from that view; any other toast is left to
        // ShadowToast's text of the latest toast.
        if (toast.getView() instanceof TextView) return ((TextView) toast.getView()).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity started through the application. */
    public static Intent nextStarted() {
        // getNextStartedActivity takes the intent off the queue, so a second call returns the one
        // after it, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A finger tap on a list row, scrolled into view, which the row touch listeners turn into an
     * item click; returns the row.
     */
    public static View tapRow(RecyclerView list, int position) {
        // Scrolling first makes the list bind the row. The fixed 480 by 800 measure and layout
        // then apply it right away. A row that is still off screen has no holder, and reading
        // itemView below would then throw a NullPointerException.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        // The touch lands 5 px inside the row's top-left corner, in the list's coordinates. A down
        // and an up 50 ms apart at the same point read as a tap.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch listeners posted, such as the item click and any activity it starts.
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }
}
