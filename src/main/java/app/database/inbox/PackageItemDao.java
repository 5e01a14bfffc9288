/*
 * Maps InboxMessage objects to and from rows of package_item over a connection handed in by
 * AppDatabase, and publishes the table schema statically so DatabaseOpenHelper can create it.
 * Writes go through toContentValues and reads through fromCursor, so both must stay in step with
 * the column list in getTableSchema.
 */
package app.database.inbox;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivanix.message.InboxMessage;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Data access for the inbox messages stored in the package_item table.
 */
public class PackageItemDao {
    private SQLiteDatabase database;

    public PackageItemDao(SQLiteDatabase database) {
        this.database = database;
    }

    public static JSONObject getTableSchema() throws Exception {
        JSONObject jo = new JSONObject();
        JSONObject Fields = new JSONObject();
        jo.put("Table", "package_item");
        Fields.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        Fields.put("title", "TEXT");
        Fields.put("content", "TEXT");
        Fields.put("type", "TEXT");
        Fields.put("receive_time", "NUMERIC");
        Fields.put("seen", "INTEGER");
        Fields.put("meta_data", "TEXT");
        jo.put("Fields", Fields);
        return jo;
    }

    /**
     * The id is left out so insert lets SQLite assign it and update keeps the row's id, which it
     * matches in its WHERE clause instead.
     */
    private ContentValues toContentValues(InboxMessage p) {
        ContentValues cv = new ContentValues();
        cv.put("title", p.getTitle());
        cv.put("content", p.getContent());
        cv.put("type", p.getType());
        cv.put("receive_time", p.getReceiveTime());
        cv.put("seen", p.getSeen());
        cv.put("meta_data", p.getMetaData());
        return cv;
    }

    /**
     * Returns the number of rows changed, 0 when no row has the message's id.
     */
    public long update(InboxMessage p) {
        long res = database.update(
                "package_item",
                toContentValues(p),
                "id=?",
                new String[]{p.getId() + ""}
        );
        return res;
    }

    /**
     * Rows come back in whatever order SQLite scans them, since there is no ORDER BY; an empty
     * table gives an empty list.
     */
    public ArrayList<InboxMessage> getAll() {
        ArrayList<InboxMessage> packages = new ArrayList<InboxMessage>();
        String sql = "SELECT * FROM package_item";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                InboxMessage p = fromCursor(cursor);
                packages.add(p);
            } while (cursor.moveToNext());
        }
        return packages;
    }

    public int countUnseen() {
        // count(*) always yields one row, so moveToFirst needs no check; rows whose seen is NULL
        // or nonzero are not counted.
        String sql = "SELECT count(*) FROM package_item WHERE seen=0";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        int result = cursor.getInt(0);
        cursor.close();
        return result;
    }

    /**
     * Columns are found by name, so this relies on SELECT * returning every column in the schema.
     */
    private InboxMessage fromCursor(Cursor cursor) {
        InboxMessage p = new InboxMessage();
        p.setId(cursor.getInt(cursor.getColumnIndex("id")));
        p.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        p.setContent(cursor.getString(cursor.getColumnIndex("content")));
        p.setType(cursor.getString(cursor.getColumnIndex("type")));
        p.setReceiveTime(cursor.getLong(cursor.getColumnIndex("receive_time")));
        p.setSeen(cursor.getInt(cursor.getColumnIndex("seen")));
        p.setMetaData(cursor.getString(cursor.getColumnIndex("meta_data")));
        return p;
    }

    public void deleteById(int id) {
        // The id is an int, so it is appended as a numeric literal; an unknown id deletes nothing.
        database.execSQL("delete from package_item WHERE id=" + id);
    }

    public long insert(InboxMessage p) {
        // Returns the new row id, or -1 if SQLite reports an error.
        long res = database.insert("package_item", null, toContentValues(p));
        return res;
    }
}
