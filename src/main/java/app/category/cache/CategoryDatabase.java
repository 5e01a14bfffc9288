/*
 * Caches categories in a local SQLite table named "tbl". open() takes a writable database from
 * CategoryDbHelper, queryCategories turns rows back into Category objects sorted by the order
 * column, and saveCategories replaces the whole table with a given list. The database field stays
 * null until open() runs, so open must be called before query, save or close.
 */
package app.category.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.category.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDatabase {
    SQLiteDatabase database;
    CategoryDbHelper helper ;

    public CategoryDatabase(Context c) {
        helper = new CategoryDbHelper(c);
    }

    public void close() {
    database.close();
    }

    public void open() {
        database= helper.getWritableDatabase();
    }

    /**
     * where is passed as the selection with no bound arguments, so a null where returns every row.
     * The column list follows the Category constructor's argument order, which lets cursor indices
     * 0 to 8 map to id, name, slug, parent, description, display, image, count and order.
     */
    public List<Category> queryCategories(String where) {

        String[] columns = {"id_cat" , app.category.model.Category.COL_NAME ,
                app.category.model.Category.COL_SLUG, app.category.model.Category.COL_PARENT,
                app.category.model.Category.COL_DESCRIPTION, "display",
                app.category.model.Category.COL_IMAGE, app.category.model.Category.COL_COUNT,
                app.category.model.Category.COL_ORDER};

        List<Category> plugins_list = new ArrayList<>();

        Cursor cursor = database.query("tbl", columns,
                where, null,null,null,
                app.category.model.Category.COL_ORDER);

        // On an empty result the cursor is already after the last row, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            Category plugin = new Category(cursor.getInt(0),cursor.getString(1),cursor.getString(2),
                    cursor.getInt(3),cursor.getString(4),
                    cursor.getString(5),cursor.getString(6),
                    cursor.getInt(7),cursor.getInt(8));
            plugins_list.add(plugin);
            cursor.moveToNext();
        }
        cursor.close();
        return plugins_list;
    }

    public void saveCategories(List<Category> categories) {
        // An empty where clause deletes every row, so the table afterwards holds only the given
        // list; the delete and the inserts are not wrapped in a transaction.
        database.delete("tbl","",null);
        for (app.category.model.Category plugin : categories) {
            ContentValues values =app.category.model.Category.toContentValues(plugin);
            database.insert("tbl",null,values);
        }
    }
}
