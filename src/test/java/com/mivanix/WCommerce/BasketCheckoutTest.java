/*
 * Drives the basket and checkout screens under Robolectric. Each test seeds the local product
 * database and the basket preference the way add-to-basket does, then opens Act_Basket and checks
 * what it shows, refuses or starts. Products come from the first page ItemLoader fetches for an
 * empty IdListRequest, so the tests need that page to hold a purchasable simple product in stock
 * and, for one test, one out of stock. checkOut walks a one-line basket through the wizard's three
 * fragments, while setUp syncs before each test and tearDown undoes the order form that checkOut
 * switches.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.mivanix.aftab8.ShopTestSupport;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.basket.ProductAdapter2;
import app.checkout.CheckoutTestSteps;
import app.network.IdListRequest;
import app.network.ItemLoader;

/**
 * Basket, coupon, stock and minimum checks, the order wizard and paying an order, against the
 * stand-in shop.
 */
@RunWith(AppTestRunner.class)
public class BasketCheckoutTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        sync(ctx);
    }

    @After
    public void tearDown() {
        // checkOut switches to the plain order form; restoring it here runs even when a test fails
        // midway, so later tests see the usual form.
        CheckoutTestSteps.restoreOrderForm();
    }

    /** The shop's first page of products, loaded the way the lists load them. */
    List<Product> shopProducts() throws Exception {
        final List<Product> out = new ArrayList<>();
        // The loader answers through a callback, so results go into a final list the callback can
        // reach, and the method waits for it below.
        new ItemLoader(ctx, new IdListRequest(), new ItemLoader.ItemsListener() {
            @Override
            public void onItemsLoaded(List<Product> products) {
                out.addAll(products);
            }

            // Errors are swallowed: a failed load leaves the list empty and the wait below never
            // sees an item.
            @Override
            public void onError(Exception e) {
            }
        }).fetch(1);
        waitFor(() -> out.size() > 0);
        return out;
    }

    Product find(boolean inStock) throws Exception {
        for (Product p : shopProducts()) {
            // Takes the first simple, purchasable product, in page order, whose stock flag
            // matches; null means the first page holds none.
            if (p.getType().equals(Product.TYPE_SIMPLE) && p.getInStock() == inStock && p.getPurchaseable()) {
                return p;
            }
        }
        return null;
    }

    /** What add-to-basket leaves behind: the product in the local database and a basket line. */
    void putInBasket(Product p, int quantity) throws Exception {
        ProductDatabase db = new ProductDatabase(ctx);
        db.open();
        db.saveProduct(p);
        db.close();
        // Appends to whatever basket is already stored ("[]" when none), so calling this twice
        // gives two basket lines.
        JSONArray basket = new JSONArray(prefs.getString3("pref_jsonbuy", "[]"));
        // The line's price is the product's price string parsed as a double, so a price that is
        // not a number throws here.
        basket.put(new BuyItem(p.getId(), quantity, Double.parseDouble(p.getPrice()), "0", p.getTitle()).toJson());
        prefs.putString2("pref_jsonbuy", basket.toString());
    }

    void setShopSetting(String key, String value) throws Exception {
        // Adds a key/value entry to the shop_setting array of the stored settings JSON, creating
        // the array when the stored JSON (or its default "{}") has none; an existing entry with
        // the same key is not replaced, only followed by the new one.
        JSONObject root = new JSONObject(prefs.getString3("pref_jsonsetting", "{}"));
        JSONArray items = root.optJSONArray("shop_setting");
        if (items == null) {
            items = new JSONArray();
            root.put("shop_setting", items);
        }
        items.put(new JSONObject().put("key", key).put("value", value));
        prefs.putString2("pref_jsonsetting", root.toString());
    }

    Act_Basket openBasket() throws Exception {
        Act_Basket basket = Robolectric.buildActivity(Act_Basket.class).setup().get();
        // setup() runs create, start and resume, but the basket fills its list later, so the
        // activity is returned only once it holds at least one product.
        waitFor(() -> basket.products.size() > 0);
        return basket;
    }

    /** From the basket through the wizard's three steps, paying with the method of this id. */
    void checkOut(String methodId) throws Exception {
        CheckoutTestSteps.usePlainOrderForm();
        Act_Basket basket = openBasket();
        // Exactly one basket line is expected, so each caller must have put exactly one product in
        // the basket.
        assertEquals(1, basket.adapter.getItemCount());
        basket.finishButton.performClick();
        // The finish button starts the wizard for a result; peeking leaves the intent in place for
        // the get on the next line.
        waitFor(() -> shadowOf(basket).peekNextStartedActivityForResult() != null);
        Intent wizard = shadowOf(basket).getNextStartedActivityForResult().intent;
        assertEquals(Act_Submitorder2.class.getName(), wizard.getComponent().getClassName());
        // Robolectric lists this start among the plain starts too; taken out, the wait for the
        // order detail below waits for the order itself
        shadowOf(basket).getNextStartedActivity();

        // The wizard is built from the intent the basket actually sent, so any extras it carries
        // reach the order screen.
        Act_Submitorder2 order = Robolectric.buildActivity(Act_Submitorder2.class, wizard).setup().get();
        // Idling the main looper lets posted fragment transactions run before the next step looks
        // for the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        CheckoutTestSteps.fillInfoAndGoOn(order, "Sara", "Doe", "sara@example.com", "0912000000", "Main st 1", "Tehran");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(order.getFragmentManager().findFragmentByTag("Frg_Buy"));
        CheckoutTestSteps.acceptInvoice(order);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(order.getFragmentManager().findFragmentByTag("Frg_Pay"));
        // Payment methods arrive from the server, so the wait ends only once at least one is
        // listed and one can be chosen by id.
        waitFor(() -> CheckoutTestSteps.paymentMethods(order) > 0);
        CheckoutTestSteps.payWith(order, methodId);
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);

        Intent detail = shadowOf(order).getNextStartedActivity();
        assertEquals(Act_Orderdetail.class.getName(), detail.getComponent().getClassName());
        assertTrue(order.isFinishing());
        // A placed order leaves the basket preference as exactly "[]".
        assertEquals("[]", prefs.getString3("pref_jsonbuy", ""));
    }

    @Test
    public void productCellPlusAddsOneAndMinusTakesOne() throws Exception {
        Product p = find(true);
        putInBasket(p, 2);
        List<Product> row = new ArrayList<>();
        row.add(p);
        ProductAdapter2 adapter = new ProductAdapter2(Robolectric.buildActivity(Activity.class).setup().get(), R.layout.cell_list_pthem2_2, row, false);
        // The holder is created and bound by hand with a plain FrameLayout as parent, so no
        // RecyclerView or layout pass is needed.
        ProductAdapter2.ProductViewHolder cell = adapter.onCreateViewHolder(new FrameLayout(ctx), 0);
        adapter.onBindViewHolder(cell, 0);

        // Plus on a line of 2 gives 3; minus twice then gives 1, so each click changes the stored
        // quantity by one and rewrites pref_jsonbuy.
        cell.itemView.findViewById(R.id.cell_list_product_btn_plus).performClick();
        assertEquals(3, ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy", "")).get(0).getQuantity());
        cell.itemView.findViewById(R.id.cell_list_product_btn_mines).performClick();
        cell.itemView.findViewById(R.id.cell_list_product_btn_mines).performClick();
        assertEquals(1, ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy", "")).get(0).getQuantity());
    }

    @Test
    public void basketGoesThroughTheWizardToAGuestOrder() throws Exception {
        // Without logIn the order goes out as a guest, and exactly one entry is then expected in
        // pref_orderguest.
        putInBasket(find(true), 2);
        checkOut("cod");
        assertEquals(1, new JSONArray(prefs.getString3("pref_orderguest", "[]")).length());
    }

    @Test
    public void loggedInCustomerPaysFromTheWallet() throws Exception {
        logIn(prefs);
        putInBasket(find(true), 1);
        // The balance is read before paying; afterwards it must be lower by exactly the placed
        // order's total, within 0.001.
        double before = server.balance(1);
        checkOut("wallet");
        // The newest order is the last in the server's list; a wallet payment leaves it processing
        // and marked paid.
        JSONObject placed = server.orders().get(server.orders().size() - 1);
        assertEquals("processing", placed.getString("status"));
        assertTrue(placed.getJSONObject("payment_details").getBoolean("paid"));
        assertEquals(before - Double.parseDouble(placed.getString("total")), server.balance(1), 0.001);
    }

    @Test
    public void wrongCouponLeavesTheTotalsAlone() throws Exception {
        putInBasket(find(true), 1);
        Act_Basket basket = openBasket();
        CharSequence total = basket.totalValue.getText();
        basket.couponInput.setText("NO-SUCH-COUPON");
        basket.couponButton.performClick();
        // "x" is only a default, so the wait ends as soon as the coupon check writes
        // pref_jsoncoupon at all, even as an empty string.
        waitFor(() -> !prefs.getString3("pref_jsoncoupon", "x").equals("x"));
        assertEquals("", prefs.getString3("pref_jsoncoupon", ""));
        assertEquals(0.0, basket.couponAmount, 0.0);
        assertEquals(total.toString(), basket.totalValue.getText().toString());
        assertTrue(basket.couponInput.isEnabled());
    }

    @Test
    public void basketUnderTheMinimumDoesNotGoToCheckout() throws Exception {
        // A minimum far above any basket total makes the one-item basket fall short.
        setShopSetting("minimum_purchase_amount", "999999999");
        putInBasket(find(true), 1);
        Act_Basket basket = openBasket();
        basket.finishButton.performClick();
        waitFor(() -> basket.problems != null);
        // problems is set but empty, so the stop comes from the minimum and not from stock; no
        // started activity means the wizard never opened.
        assertEquals(0, basket.problems.size());
        assertNull(shadowOf(basket).getNextStartedActivityForResult());
    }

    @Test
    public void itemOutOfStockIsListedInsteadOfCheckout() throws Exception {
        Product gone = find(false);
        assertNotNull("the stand-in shop needs a product out of stock", gone);
        putInBasket(gone, 1);
        Act_Basket basket = openBasket();
        basket.finishButton.performClick();
        waitFor(() -> basket.problems != null);
        // The stock check lists exactly the one line, matched by product id, and shows it in an
        // ItemListDialog instead of starting the wizard.
        assertEquals(1, basket.problems.size());
        assertEquals(gone.getId(), basket.problems.get(0).getId());
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.mivanix.custom.ItemListDialog);
        assertNull(shadowOf(basket).getNextStartedActivityForResult());
    }
}
