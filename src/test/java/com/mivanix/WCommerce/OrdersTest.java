/*
 * Drives the order screens end to end against a local ShopServer reached through ShopTestSupport.
 * Orders are created with the same post request the checkout uses. The history list, the detail
 * screen, the pay web view and the last-order deep link are then built with Robolectric and
 * checked. Network results arrive asynchronously, so each step polls with waitFor until the
 * activity field it needs is set before asserting. Payment is simulated by calling server.markPaid
 * and then pausing and resuming the detail controller, after which the test expects the screen to
 * show the reloaded order.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivanix.Schema.ActHandleScheme;
import com.mivanix.Schema.LastOrderStorage;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.mivanix.aftab8.ShopTestSupport;
import com.mivanix.custom.JsonListDialog;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import app.navigation.Navigator;

/**
 * Order history, order detail (pay, downloads) and the last-order link, against the stand-in shop.
 */
@RunWith(AppTestRunner.class)
public class OrdersTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        // Every test below depends on this inherited setup having run before it opens any screen.
        sync(ctx);
    }

    /** Places an unpaid order of one of the product, sent by post, with the checkout's request; returns its key. */
    String placeOrder(String customerId, int productId) throws Exception {
        // The single line item is quantity 1 of productId, with variation_id sent as the string
        // "0" rather than a number.
        JSONArray items = new JSONArray().put(new JSONObject().put("product_id", productId).put("quantity", 1)
                .put("variation_id", "0"));
        // The positional strings follow createOrderParams' parameter order. The shipping line is a
        // flat rate of 20 named Post, and payment is cash on delivery, which leaves the order
        // unpaid until a test marks it.
        PostRequestTask task = new PostRequestTask(ctx, ApiUrls.createOrderUrl(ctx), ApiUrls.createOrderParams(ctx,
                customerId, items, new JSONObject(), new JSONObject(), ApiUrls.shippingMethodsArray("flat_rate", "Post", "20"), "", "cod", "Cash on delivery",
                "false", new JSONArray(), new JSONArray(), "ali", "secret1"), false);
        // A one-element array lets the anonymous listener write the result. Null means no answer
        // yet, and that is the condition waitFor polls on.
        final String[] key = {null};
        task.listener = new PostRequestTask.PostResponseListener() {
            public void onResult(String result, int n) {
                try {
                    // The server answers with a key such as wc_order_abc. The prefix is stripped
                    // so callers get the bare key, abc, and the deep-link test adds it back when
                    // comparing.
                    key[0] = new JSONObject(result).getString("order_key").replace("wc_order_", "");
                } catch (Exception e) {
                    // A parse failure sets the empty string instead of leaving null, so waitFor
                    // stops rather than waiting for a result that never comes. The caller then
                    // receives "" as the key.
                    key[0] = "";
                }
            }

            public void onResultDialog(String result, int n, LoadingDialog dialog) {
            }

            public void onError(Exception e, int n) {
                // An error ends the wait the same way, with an empty key.
                key[0] = "";
            }

            public void onErrorDialog(Exception e, int n, LoadingDialog dialog) {
            }
        };
        task.start();
        // Blocks until one of the callbacks above has set the key.
        waitFor(() -> key[0] != null);
        return key[0];
    }

    @Test
    public void customerOpensAnOrderFromTheHistoryAndPaysIt() throws Exception {
        logIn(prefs);
        // Customer id 1 ties the order to the logged-in account, so it appears in the history. The
        // returned key is not needed here.
        placeOrder("1", 101);
        new Navigator(ctx).openOrders();
        // Navigator starts the screen from the application context, so the intent is read from the
        // application's shadow rather than from an activity.
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Act_Orders orders = Robolectric.buildActivity(Act_Orders.class, list).setup().get();
        // The list is filled asynchronously. The adapter stays null until the orders response
        // arrives.
        waitFor(() -> orders.adapter != null);
        assertEquals(1, orders.orderList.getAdapter().getCount());
        assertEquals(View.GONE, orders.emptyView.getVisibility());

        // Position 0 is the only row. A null view and id 0 are enough for the item listener to
        // open the order.
        orders.orderList.performItemClick(null, 0, 0);
        Intent open = shadowOf(orders).getNextStartedActivity();
        ActivityController<Act_Orderdetail> controller = Robolectric.buildActivity(Act_Orderdetail.class, open).setup();
        Act_Orderdetail detail = controller.get();
        waitFor(() -> detail.order != null);
        assertEquals(1, detail.adapter.getItemCount());
        assertEquals(View.VISIBLE, detail.payButton.getVisibility());
        assertEquals(View.GONE, detail.downloadButton.getVisibility());

        // The shop's rules are on by default: paying waits for the box to be ticked.
        detail.payButton.performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        detail.rulesCheckBox.setChecked(true);
        detail.payButton.performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(Act_Webview.class.getName(), pay.getComponent().getClassName());
        String payUrl = pay.getStringExtra(Act_Webview.EXTRA_URL);
        assertTrue(payUrl.contains("GET_orderpay"));

        // The web view loads the pay page (fetched here, as Robolectric's web view loads nothing);
        // back from it returns to the order. The test marks the order paid, as the payment gateway
        // would: back on the screen the order is paid and offers no payment.
        Act_Webview web = Robolectric.buildActivity(Act_Webview.class, pay).setup().get();
        // Robolectric only records the URL, so the next lines request it directly to check that
        // the server serves the pay page with status 200.
        assertEquals(payUrl, shadowOf(web.webView).getLastLoadedUrl());
        HttpURLConnection c = (HttpURLConnection) new URL(payUrl).openConnection();
        assertEquals(200, c.getResponseCode());
        web.onBackPressed();
        assertEquals(1, shadowOf(web).getResultCode());
        // orders().get(0) is the single order this test placed.
        server.markPaid(server.orders().get(0).getInt("id"));
        // Pausing and resuming is what makes the detail screen fetch the order again. processing
        // is the status the paid order is expected to show.
        controller.pause().resume();
        waitFor(() -> detail.order.getStatus().equals("processing"));
        assertEquals("processing", detail.order.getStatus());
        assertEquals(View.GONE, detail.payButton.getVisibility());
    }

    @Test
    public void guestWithNoOrdersSeesTheEmptyText() {
        // There is no logIn call, so the screen opens as a guest with nothing to list.
        Act_Orders orders = Robolectric.buildActivity(Act_Orders.class).setup().get();
        assertEquals(0, orders.orderList.getAdapter().getCount());
        assertEquals(View.VISIBLE, orders.emptyView.getVisibility());
    }

    @Test
    public void lastOrderLinkOpensTheLastOrder() throws Exception {
        // Customer id -1 places the order as a guest. Its key is then saved as the last-order
        // token that the deep link reads.
        String key = placeOrder("-1", 101);
        new LastOrderStorage(ctx).setLastOrderToken(key);
        // The link's host is the app's package name and its path is /last-order.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://" + ctx.getPackageName() + "/last-order"));
        ActHandleScheme handler = Robolectric.buildActivity(ActHandleScheme.class, link).setup().get();
        // The handler only routes: it finishes at once and passes the key on in EXTRA_ORDER_ID.
        assertTrue(handler.isFinishing());
        Intent open = shadowOf(handler).getNextStartedActivity();
        assertEquals(key, open.getStringExtra(Act_Orderdetail.EXTRA_ORDER_ID));
        Act_Orderdetail detail = Robolectric.buildActivity(Act_Orderdetail.class, open).setup().get();
        waitFor(() -> detail.order != null);
        // The fetched order carries the full key, so the prefix that placeOrder stripped is added
        // back for the comparison.
        assertEquals("wc_order_" + key, detail.order.getOrderKey());
    }

    @Test
    public void paidOrderOfADownloadableProductListsItsFiles() throws Exception {
        // the headphones come with two files, granted once the order is paid
        String key = placeOrder("-1", 105);
        // This time the detail screen is opened directly by EXTRA_ORDER_KEY, without going through
        // the list or the link.
        Intent open = new Intent(ctx, Act_Orderdetail.class).putExtra(Act_Orderdetail.EXTRA_ORDER_KEY, key);
        ActivityController<Act_Orderdetail> controller = Robolectric.buildActivity(Act_Orderdetail.class, open).setup();
        Act_Orderdetail detail = controller.get();
        waitFor(() -> detail.order != null);
        // Downloads stay hidden while the order is unpaid.
        assertEquals(View.GONE, detail.downloadButton.getVisibility());
        server.markPaid(server.orders().get(0).getInt("id"));
        controller.pause().resume();
        waitFor(() -> detail.order.getStatus().equals("processing"));
        assertEquals(View.VISIBLE, detail.downloadButton.getVisibility());

        detail.downloadButton.performClick();
        // Runs the work posted to the main looper, so the dialog is created and laid out before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        JsonListDialog dialog = (JsonListDialog) ShadowDialog.getLatestDialog();
        RecyclerView files = dialog.getWindow().getDecorView().findViewById(R.id.dlg_downloadfile_reclist);
        // getChildCount counts laid-out rows, so 2 shows both rows were bound. The height check in
        // the loop shows that no row fills the whole list.
        assertEquals(2, files.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = files.getChildAt(i);
            assertTrue(row.getHeight() < files.getHeight());
            // The files are expected in server order: the manual first, then the firmware.
            assertEquals(i == 0 ? "Headphones manual" : "Headphones firmware", ((TextView) row.findViewById(R.id.cell_cat_name)).getText().toString());
        }
    }
}
