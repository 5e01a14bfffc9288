/*
 * Round-trips sync data through ProductDatabase. Categories parsed by
 * ApiResponseParser.parseCategories are saved twice and read back with raw where clauses, then one
 * product from Product.parseProduct is saved and found by pid. Categories come back as CartItem
 * objects, whose getters carry category values. The database is opened before any save or query
 * and closed at the end.
 */
package com.valreria.setting.model2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.valreria.setting.api.ApiResponseParser;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.mivanix.aftab8.AppTestRunner.class)
public class ProductDatabaseTest {

    /**
     * Holds two categories: Books (id 3, root, count 4) and Novels (id 5, parent 3, count 2).
     */
    private static final String CATS = "{\"product_categories\":["
            + "{\"id\":3,\"name\":\"Books\",\"slug\":\"books\",\"parent\":0,\"description\":\"d\",\"display\":\"default\",\"image\":\"http://shop/b.png\",\"count\":4},"
            + "{\"id\":5,\"name\":\"Novels\",\"slug\":\"novels\",\"parent\":3,\"description\":\"\",\"display\":\"default\",\"image\":\"\",\"count\":2}]}";

    /**
     * A bare product object, given to Product.parseProduct without the "product" wrapper used in
     * BasketRulesTest.
     */
    private static final String PRODUCT = "{\"id\":7,\"title\":\"Pen\",\"type\":\"simple\",\"description\":\"\","
            + "\"categories\":\"[]\",\"images\":\"[]\",\"price\":\"100\",\"sale_price\":\"\",\"regular_price\":\"100\","
            + "\"related_ids\":\"[]\",\"updated_at\":\"\",\"stock_quantity\":\"3\",\"in_stock\":true,\"managing_stock\":true,"
            + "\"featured_src\":\"\",\"dimensions\":\"{}\",\"weight\":\"\",\"attributes\":\"[]\",\"price_html\":\"\","
            + "\"purchaseable\":true,\"visible\":true,\"variations\":\"[]\",\"permalink\":\"\",\"short_description\":\"\","
            + "\"sold_individually\":false,\"downloadable\":false,\"virtual\":false,\"download_limit\":0,"
            + "\"download_expiry\":0,\"download_type\":\"\",\"downloads\":[],\"sku\":\"P7\"}";

    /** The sync's categories and a viewed product are saved, replaced and queried back by where clause. */
    @Test
    public void savesAndQueriesCategoriesAndProducts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProductDatabase db = new ProductDatabase(context);
        db.open();
        db.saveCategories(ApiResponseParser.parseCategories(context, CATS));
        // Saving the same list again must replace the rows, so query("") below finds 2 rows, not
        // 4.
        db.saveCategories(ApiResponseParser.parseCategories(context, CATS));
        List<CartItem> roots = db.query("parent = 0");
        assertEquals(1, roots.size());
        assertEquals("Books", roots.get(0).getTitle());
        // getQuantity carries the category's count field, which is 4 for Books.
        assertEquals(4, roots.get(0).getQuantity());
        // The root's id, 3, builds the child query, which finds Novels.
        List<CartItem> children = db.query("parent = " + roots.get(0).getId());
        assertEquals("novels", children.get(0).getSlug());
        assertEquals(3, children.get(0).getCount());
        assertEquals(2, db.query("").size());

        Product product = Product.parseProduct(new JSONObject(PRODUCT));
        db.saveProduct(product);
        List<Product> found = db.queryProducts("pid = 7");
        assertEquals(1, found.size());
        assertEquals("Pen", found.get(0).getTitle());
        // A pid with no row gives an empty list.
        assertEquals(0, db.queryProducts("pid = 8").size());
        db.close();
    }
}
