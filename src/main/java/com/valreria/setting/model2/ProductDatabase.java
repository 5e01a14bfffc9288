/*
 * Wraps the product cache database. open sets the shared database field, every other method uses
 * it, and close releases it, so all calls must sit between open and close. Products are stored
 * whole as server JSON keyed by id and rebuilt on read. Categories are stored column by column
 * from CartItem and read back into CartItem in the same field order, so the save and query
 * mappings must change together.
 */
package com.valreria.setting.model2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local cache of products (what the product page and the basket last saw) and of the product
 * categories the sync fetched. Callers open it, run their queries and close it; query methods take
 * a where clause such as "parent = 0" or "pid = 12", and an empty clause returns every row.
 */
public class ProductDatabase {
    static final String TABLE_PRODUCT = "product";
    static final String TABLE_CATEGORY = "category";

    SQLiteDatabase database;
    ProductDbHelper helper;

    public ProductDatabase(Context c) {
        helper = new ProductDbHelper(c);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    /**
     * Replaces the cached row of the same product.
     */
    public void saveProduct(Product product) {
        // Product.toContentValues supplies the row, so the product's id decides which row is
        // replaced: saving the same product twice keeps one row holding the later JSON.
        database.insertWithOnConflict(TABLE_PRODUCT, null, Product.toContentValues(product),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insert(Product product) {
        saveProduct(product);
    }

    /**
     * Products rebuilt from their stored server JSON; a row that no longer parses is skipped.
     */
    public List<Product> queryProducts(String where) {
        List<Product> products = new ArrayList<>();
        // No order is given, so rows come back in whatever order SQLite returns them.
        Cursor cursor = database.query(TABLE_PRODUCT, new String[]{"pjson"}, where,
                null, null, null, null);
        while (cursor.moveToNext()) {
            try {
                // Catching inside the loop keeps one broken row from ending the whole list.
                products.add(Product.parseProduct(new JSONObject(cursor.getString(0))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return products;
    }

    /**
     * Replaces all cached categories with the given list, in one transaction.
     */
    public void saveCategories(List<CartItem> categories) {
        database.beginTransaction();
        try {
            // The old categories are deleted inside the transaction, so a failed insert rolls back
            // to the earlier list instead of leaving the table empty.
            database.delete(TABLE_CATEGORY, null, null);
            for (CartItem category : categories) {
                ContentValues values = new ContentValues();
                // CartItem holds the category fields in the order ApiResponseParser.parseCategories
                // passes them: count is the parent, price the description, image the display
                // type, url the image and quantity the product count.
                values.put("id", category.getId());
                values.put("name", category.getTitle());
                values.put("slug", category.getSlug());
                values.put("parent", category.getCount());
                values.put("description", category.getPrice());
                values.put("display", category.getImage());
                values.put("image", category.getUrl());
                values.put("count", category.getQuantity());
                database.insertWithOnConflict(TABLE_CATEGORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Categories matching the where clause ("?" placeholders filled from args), in the order the
     * server sent them.
     */
    public List<CartItem> query(String where, String... args) {
        List<CartItem> categories = new ArrayList<>();
        String[] columns = {"id", "name", "slug", "parent", "description", "display", "image", "count"};
        // An empty args array becomes null, so a where with no placeholders runs without bind
        // arguments; rowid order returns categories in insertion order.
        Cursor cursor = database.query(TABLE_CATEGORY, columns, where, args.length == 0 ? null : args, null, null, "rowid");
        while (cursor.moveToNext()) {
            // Constructor arguments follow the column list above (id, name, slug, parent,
            // description, display, image, count) and must stay in the order saveCategories reads
            // them.
            categories.add(new CartItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    cursor.getInt(7)));
        }
        cursor.close();
        return categories;
    }
}
