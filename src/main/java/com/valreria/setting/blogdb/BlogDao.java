/*
 * Reads and writes a local SQLite copy of blog data: categories in h_cats, posts in h_post, links
 * between posts and categories in h_post_cat, and a separate h_appost table read into CachedPost
 * objects. open() must run before any query or save. It asks BlogDatabaseHelper to put the bundled
 * database file in place if it is absent, then opens it read-write from the helper's static
 * DB_PATH and DB_NAME, and close() releases that handle. Post reads call getPostCategoryNames once
 * per row. savePosts rewrites each post row together with its category links.
 */
package com.valreria.setting.blogdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BlogDao {
    BlogDatabaseHelper dbHelper;
    /**
     * Null until open() is called; every query and save method below, and close(), uses it
     * directly, so open() is a precondition for all of them.
     */
    SQLiteDatabase database;
    Context context;
    public BlogDao(Context context) {

        dbHelper = new BlogDatabaseHelper(context);
        this.context = context;
    }

    /**
     * Precondition: open() has already run; before that the database field is still null.
     */
    public void close() {
        database.close();
    }

    public void open() {
        try {
            // Copies the bundled database only when checkDatabase cannot open an existing file.
            // This call is also what sets BlogDatabaseHelper.DB_PATH, which the openDatabase path
            // below is built from, so it must come first.
            dbHelper.createDatabase();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        database = SQLiteDatabase.openDatabase(
                BlogDatabaseHelper.DB_PATH
                        + BlogDatabaseHelper.DB_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Returns true as soon as at least one h_cats row names parentId as its parent. On an empty
     * result, moveToFirst leaves the cursor after the last row, so isAfterLast is true and the
     * answer is false.
     */
    public boolean hasChildCategories(int parentId) {
        String[] allColumns = {"term_id", "name", "parent",
                "count", "description"};
        Cursor c = database.query("h_cats", allColumns, "parent=" + parentId,
                null, null, null, null);
        c.moveToFirst();
        if (c.isAfterLast()) {
            return false;
        } else return true;

    }

    /**
     * where is passed straight to SQLite as the selection, so null selects every row. Rows are
     * sorted by post_order and mapped by column position, so the allColumns order must stay in
     * step with the CachedPost constructor arguments.
     */
    public List<CachedPost> queryAppPosts(String where) {

        String[] allColumns = {"post_id",
                "post_author", "post_date",
                "post_content", "post_title",
                "comment_count", "comment_status",
                "post_pic", "post_order", "menu", "Type", "Metadata", "icon"};
        List<CachedPost> list = new ArrayList<CachedPost>();

        Cursor cursor = database.query("h_appost", allColumns, where,
                null, null, null, "post_order");


        // Pairing moveToFirst with isAfterLast covers the empty case: with no rows the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            CachedPost c = new CachedPost(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getInt(5),
                    cursor.getString(6), cursor.getString(7),
                    cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getString(11), cursor.getString(12));
            list.add(c);

            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return list;
    }

    /**
     * Returns the direct children of parentId as CategoryItem objects. There is no ORDER BY, so
     * the rows come in whatever order SQLite yields them.
     */
    public List<CategoryItem> getCategoriesByParent(int parentId) {

        String[] allColumns = {"term_id", "name", "parent",
                "count", "description"};

        List<CategoryItem> list = new ArrayList<CategoryItem>();

        Cursor cursor = database.query("h_cats", allColumns, "parent='" + parentId + "'",
                null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            CategoryItem c = new CategoryItem(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2), cursor.getInt(3),
                    cursor.getString(4));
            list.add(c);

            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return list;
    }

    /**
     * Rows come newest id first ("post_id desc"). The constructor takes the first eight columns,
     * and link and custom fields are then set from columns 8 and 9.
     */
    public List<PostItem> queryPosts(String where) {
        String[] allColumns = {"post_id",
                "post_author", "post_date",
                "post_content", "post_title",
                "comment_count", "comment_status",
                "post_pic", "post_link", "post_cf"};
        List<PostItem> list = new ArrayList<PostItem>();

        Cursor cursor = database.query("h_post", allColumns, where,
                null, null, null, "post_id desc");


        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            PostItem c = new PostItem(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getInt(5),
                    cursor.getString(6), cursor.getString(7));

            // Runs a second query per post on the same database while the outer cursor is still
            // open, so reading N posts costs N+1 queries.
            c.categories = getPostCategoryNames(c.id);
            c.link = cursor.getString(8);
            c.customFields = cursor.getString(9);
            list.add(c);

            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return list;
    }

    /**
     * Replaces the whole category table: an empty where clause deletes every row, then cs is
     * inserted in list order. The single ContentValues is reused, and each pass overwrites all
     * five keys, so no value carries over from the previous row.
     */
    public void saveCategories(List<CategoryItem> cs) {

        database.delete("h_cats", "", null);
        ContentValues cv = new ContentValues();
        int t = cs.size();
        for (int i = 0; i < t; i++) {
            cv.put("term_id", cs.get(i).getTermId());
            cv.put("name", cs.get(i).getName());
            cv.put("parent", cs.get(i).getParent());
            cv.put("count", cs.get(i).getCount());
            cv.put("description", cs.get(i).getDescription());
            database.insert("h_cats", null, cv);
        }
    }

    /**
     * Same mapping as getCategoriesByParent, but with a caller-supplied selection and rows sorted
     * by name.
     */
    public List<CategoryItem> queryCategories(String where) {
        String[] allColumns = {"term_id", "name", "parent",
                "count", "description"};
        List<CategoryItem> list = new ArrayList<CategoryItem>();

        Cursor cursor = database.query("h_cats", allColumns, where,
                null, null, null, "name");


        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            CategoryItem c = new CategoryItem(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2), cursor.getInt(3),
                    cursor.getString(4));
            list.add(c);

            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return list;
    }

    /**
     * Joins h_post_cat to h_cats on term_taxonomy_id = term_id and returns the category names for
     * postId. A post with no links yields an empty list.
     */
    public List<String> getPostCategoryNames(int postId) {
        List<String> result = new ArrayList<String>();

        String qry = "select h_cats.[name] from h_post_cat\n" +
                "join h_cats on (h_post_cat.[term_taxonomy_id]=h_cats.[term_id])\n" +
                "where post_id =" +
                Integer.toString(postId);
        Cursor cursor = database.rawQuery(qry, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    /**
     * Upserts each post by deleting any row with the same post_id and inserting a fresh one, then
     * replaces its category links. The reused ContentValues holds no stale data because all ten
     * keys are written on every pass.
     */
    public void savePosts(List<PostItem> items) {
        ContentValues cv = new ContentValues();

        int t = items.size();
        for (int i = 0; i < t; i++) {
            cv.put("post_id", items.get(i).getId());
            cv.put("post_author", items.get(i).getAuthor());
            cv.put("post_date", items.get(i).getDate());
            cv.put("post_content", items.get(i).getContent());
            cv.put("post_title", items.get(i).getTitle());
            cv.put("comment_count", items.get(i).getCommentCount());
            cv.put("comment_status", items.get(i).getCommentStatus());
            cv.put("post_pic", items.get(i).getPic());
            cv.put("post_link", items.get(i).getLink());
            cv.put("post_cf", items.get(i).getCustomFields());

            database.delete("h_post", "post_id='" + items.get(i).getId() + "'", null);
            database.insert("h_post", null, cv);

            // termIds starts as an empty list in PostItem, so a post whose category ids were never
            // filled ends up with all its existing links removed.
            savePostCategories(items.get(i).termIds, items.get(i).id);
        }

    }

    /**
     * Clears every existing link for postId first, so catIds becomes the complete set of
     * categories for that post, inserted one row per entry.
     */
    public void savePostCategories(List<Integer> catIds, int postId) {
        database.delete("h_post_cat", "post_id=" + String.valueOf(postId), null);
        ContentValues cv = new ContentValues();

        int t = catIds.size();
        for (int j = 0; j < t; j++) {
            cv.put("post_id", postId);
            cv.put("term_taxonomy_id", catIds.get(j));
            database.insert("h_post_cat", null, cv);
        }

    }

}
