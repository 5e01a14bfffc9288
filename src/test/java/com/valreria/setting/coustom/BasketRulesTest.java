/*
 * Drives BasketManager.addToCart, or AddToCartClick for a variable product, against the basket
 * kept in preferences, and reads the result back through BasketManager's static getCartCount and
 * findCartItem. Products come from ApiResponseParser.parseProduct fed a full server-shaped JSON,
 * so the manager sees parsed values. setUp empties the basket first, and the store and shop-time
 * tests write the module and settings entries that switch those rules on before any add. Inside a
 * test the order of adds matters, because each add is judged against what earlier adds left in the
 * basket.
 */
package com.valreria.setting.coustom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mivanix.aftab8.AppTestRunner;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * BasketManager's add-to-basket rules: what goes into "pref_jsonbuy" and what is refused.
 */
@RunWith(AppTestRunner.class)
public class BasketRulesTest {
    Activity activity;
    PrefHelper prefs;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume. The result is the Context
        // that every parser, preference and basket call in this class receives.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = new PrefHelper(activity);
        // Stores an empty JSON array as the basket, so every count starts at 0 whatever the
        // preferences held before.
        prefs.putString2("pref_jsonbuy", "[]");
    }

    /**
     * A product as the server sends it, with some fields replaced.
     */
    Product product(int id, String type, boolean inStock, boolean managing, String stock, String store, String categories) throws Exception {
        // Only id, type, in_stock, managing_stock, stock_quantity, store and categories vary.
        // Every product otherwise costs 1000 with no sale price, is purchasable and visible, and
        // has empty variations and attributes.
        JSONObject p = new JSONObject()
                .put("id", id).put("title", "Product " + id).put("description", "").put("short_description", "")
                .put("categories", categories).put("images", "").put("featured_src", "").put("related_ids", "")
                .put("updated_at", "").put("price", "1000").put("sale_price", "").put("regular_price", "1000")
                .put("price_html", "").put("stock_quantity", stock).put("in_stock", inStock)
                .put("managing_stock", managing).put("purchaseable", true).put("visible", true).put("type", type)
                .put("variations", "[]").put("attributes", "[]").put("store", store).put("weight", "")
                .put("dimensions", "{}").put("permalink", "").put("sold_individually", false)
                .put("downloadable", false).put("virtual", false).put("download_limit", 0)
                .put("download_expiry", 0).put("download_type", "").put("downloads", new org.json.JSONArray())
                .put("sku", "");
        // The product object is wrapped under a "product" key before parsing.
        return ApiResponseParser.parseProduct(activity, new JSONObject().put("product", p).toString());
    }

    BasketManager manager(Product product) {
        // The count callback is ignored; the tests read the basket from preferences instead.
        return new BasketManager(activity, product, count -> { });
    }

    @Test
    public void simpleProductIsAddedOnceThenCountedUp() throws Exception {
        Product product = product(5, Product.TYPE_SIMPLE, true, false, "", "", "Shoes");
        // Two separate managers add the same product. The second add raises the quantity of the
        // existing row instead of adding a new one, so the count stays 1 and the quantity becomes
        // 2.
        manager(product).addToCart();
        manager(product).addToCart();
        // Runs any work the adds posted to the main looper before the basket is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, BasketManager.getCartCount(activity));
        assertEquals(2, BasketManager.findCartItem(5, activity).getQuantity());
        // A simple product is stored with variation id "0".
        assertEquals("0", BasketManager.findCartItem(5, activity).getVariationId());
    }

    @Test
    public void outOfStockAndStockLimitAreRefused() throws Exception {
        // With in_stock false nothing is added, so the count stays 0.
        manager(product(6, Product.TYPE_SIMPLE, false, false, "", "", "Shoes")).addToCart();
        assertEquals(0, BasketManager.getCartCount(activity));

        // Stock is managed with a stock_quantity of "1". The first add succeeds and the second is
        // refused, so the quantity stays 1.
        Product lastOne = product(7, Product.TYPE_SIMPLE, true, true, "1", "", "Shoes");
        manager(lastOne).addToCart();
        manager(lastOne).addToCart();
        assertEquals(1, BasketManager.findCartItem(7, activity).getQuantity());
    }

    @Test
    public void variationNotChosenAddsNothing() throws Exception {
        Product variable = product(8, Product.TYPE_VARIABLE, true, false, "", "", "Shoes");
        BasketManager manager = manager(variable);
        // An empty BuyItem list means no variation was picked, and onClick gets a null view; the
        // basket stays empty.
        new AddToCartClick(manager, variable, new ArrayList<BuyItem>(), null).onClick(null);
        assertEquals(0, BasketManager.getCartCount(activity));
    }

    @Test
    public void anotherVendorsProductIsRefusedWhenTheCartKeepsToOneStore() throws Exception {
        // Both entries are needed to turn the one-store rule on. The module payload goes through
        // ApiUrls.xorChars before it is stored.
        prefs.putString2("json_module", ApiUrls.xorChars("{\"woo2app_dokan\":true}"));
        prefs.putString2("pref_jsonsetting", "{\"limit_cart\":{\"buy_from_unit_store\":true}}");
        manager(product(9, Product.TYPE_SIMPLE, true, false, "", "store-a", "Shoes")).addToCart();
        manager(product(10, Product.TYPE_SIMPLE, true, false, "", "store-b", "Shoes")).addToCart();
        manager(product(11, Product.TYPE_SIMPLE, true, false, "", "store-a", "Shoes")).addToCart();
        // Product 9 from store-a is added, 10 from store-b is refused, and 11 from store-a is
        // accepted, which gives 2 items.
        assertEquals(2, BasketManager.getCartCount(activity));
        assertEquals(null, BasketManager.findCartItem(10, activity));
    }

    @Test
    public void shopClosedForTheCategoryRefusesTheSale() throws Exception {
        // Switches the shoptime module on and marks Bakery with is_schedule 0 in the shop-time
        // table.
        prefs.putString2("json_module", ApiUrls.xorChars("{\"woo2app_shoptime\":true}"));
        prefs.putString2("shop_time", "{\"product_categories\":[{\"name\":\"Bakery\",\"is_schedule\":0}]}");
        manager(product(12, Product.TYPE_SIMPLE, true, false, "", "", "Bakery")).addToCart();
        manager(product(13, Product.TYPE_SIMPLE, true, false, "", "", "Shoes")).addToCart();
        // Bakery product 12 is refused. Shoes product 13 has no shop-time entry and is added, so
        // the count is 1.
        assertEquals(1, BasketManager.getCartCount(activity));
        assertEquals(null, BasketManager.findCartItem(12, activity));
    }
}
