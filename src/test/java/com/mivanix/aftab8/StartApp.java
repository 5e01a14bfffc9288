/*
 * Runs the app end to end for a person to read, not to assert. The single test starts ShopServer,
 * passes its address through system properties, opens the launcher screen, then walks each screen
 * that gets started and prints its visible text. settle drives the main looper until a screen
 * starts another. print and collect gather the texts, and tapMenu replays taps on the home
 * screen's side menus. The server is stopped and the properties cleared in finally, even when a
 * screen throws.
 */
package com.mivanix.aftab8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.WCommerce.Act_Main;
import com.mivanix.WCommerce.Act_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shop.ShopServer;

/**
 * The start command (README): starts the stand-in shop server and the app from its launcher
 * Act_Splash, then follows the screens it starts and prints what each one shows.
 * <p>
 * The splash is created with the network down, so the licence check it would start never runs;
 * then the network comes up and onResume carries on the start as the app does when the network
 * returns. Not named *Test, so the normal test run leaves it out:
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        // Set before any screen is built, so whatever reads these properties sees this server;
        // finally clears them.
        System.setProperty("shop.base_url", server.url());
        System.setProperty("shop.push_url", server.url() + "/api/register_one_signal");
        System.out.println("Shop server: " + server.url());
        System.out.println("Modules (shop.modules): " + System.getProperty("shop.modules", "the build's"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Must happen before create(), so the splash is created with no active network.
            shadowOf(cm).setActiveNetworkInfo(null);

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, Act_Splash.class);
            // Only create and start here; resume waits until the network is up.
            ActivityController<Act_Splash> splash = Robolectric.buildActivity(Act_Splash.class, launch).create().start();
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // visible() attaches the decor view to the window, so print can walk a shown view
            // tree.
            splash.resume().visible();

            Activity current = splash.get();
            // Walks at most MAX_SCREENS screens. Each round waits for the current screen to start
            // another, prints it, then builds the next screen from that intent with setup(). For
            // example, splash then home takes two rounds. A screen that starts nothing, or an
            // intent with no component, ends the walk.
            for (int screen = 1; current != null && screen <= MAX_SCREENS; screen++) {
                Intent next = settle(current);
                print(screen, current);
                if (next == null || next.getComponent() == null) break;
                // Loads the intent's class by name; asSubclass throws ClassCastException if that
                // class is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
            }
            // The menus are tapped only when the walk ends on Act_Main, whose layout holds both
            // menu lists.
            if (current instanceof Act_Main) {
                tapMenu(current, R.id.right_menu_recy);
                tapMenu(current, R.id.left_menu_recy);
            }
            System.out.println("Requests the shop server answered: " + server.requests().size());
            for (String r : server.requests()) System.out.println("  " + r);
        } finally {
            server.stop();
            System.clearProperty("shop.base_url");
            System.clearProperty("shop.push_url");
        }
    }

    /**
     * Runs the main looper until the screen starts another or about 3 s have passed; returns
     * the started intent, if any.
     */
    static Intent settle(Activity activity) throws InterruptedException {
        // A 3 s wall-clock budget with 50 ms sleeps. getNextStartedActivity takes the intent off
        // the queue, so the returned intent is no longer queued for anyone else.
        long end = System.currentTimeMillis() + 3000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        // A last idle even after a start, so what the screen posted alongside it has run before it
        // is printed.
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** Taps each row of one of the home screen's side menus and prints what the tap opens. */
    static void tapMenu(Activity home, int listId) {
        RecyclerView list = home.findViewById(listId);
        System.out.println("=== Menu " + home.getResources().getResourceEntryName(listId));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Records the latest dialog before the tap, so only a dialog created by this tap
            // counts as what it opened.
            Dialog before = ShadowDialog.getLatestDialog();
            // Cleared so lastToast reports only a toast that this tap showed.
            ShadowToast.reset();
            View row = ShopTestSupport.tapRow(list, i);
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            Intent next = shadowOf(home).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Takes the first match from this order: an explicit intent's class, an implicit
            // intent's action and data, a new dialog's class, the toast text, else "nothing". A
            // row that starts an activity is reported only by that activity, even if it also
            // showed a dialog or toast.
            String opened = next != null && next.getComponent() != null ? next.getComponent().getClassName()
                    : next != null ? next.getAction() + " " + next.getData()
                    : dialog != before && dialog != null ? "dialog " + dialog.getClass().getName()
                    : ShopTestSupport.lastToast() != null ? "toast \"" + ShopTestSupport.lastToast() + "\"" : "nothing";
            System.out.println("  " + String.join(" ", texts) + " -> " + opened);
        }
    }

    /**
     * Prints the texts of the activity's whole view tree, then those of the latest dialog if it is
     * still showing. A dialog left open by an earlier screen is printed here as well.
     */
    static void print(int screen, Activity activity) {
        System.out.println("=== Screen " + screen + ": " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        for (String t : texts) System.out.println("  " + t);
    }

    static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children, so the list matches
        // what is on screen.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and line breaks become spaces, so each entry prints on one
            // line.
            if (text != null && text.toString().trim().length() > 0)
                texts.add(text.toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
