/*
 * Creates and upgrades the app's SQLite schema, turning each DAO's JSON table description into a
 * CREATE TABLE statement.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.database.inbox.PackageItemDao;
import app.database.settings.KeyValueDao;

import java.util.Iterator;

import org.json.JSONObject;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    Context context;

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Errors are logged rather than rethrown, and if the first statement throws, the second is
        // skipped.
        try {
            db.execSQL(buildCreateTableSql(PackageItemDao.getTableSchema()));
            db.execSQL(buildCreateTableSql(KeyValueDao.getTableSchema()));
        } catch (Exception e) {
            Log.e("DataBase Create", e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only package_item is dropped; onCreate then recreates it, while its SBValues CREATE
        // fails on the existing table and is logged, so key/value rows outlive an upgrade and
        // inbox rows do not.
        db.execSQL("DROP TABLE IF EXISTS " + "package_item");
        onCreate(db);
    }

    // Builds a CREATE TABLE statement from a {"Table": name, "Fields": {column: type}} schema
    private String buildCreateTableSql(JSONObject schema) throws Exception {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE ");
        sqlBuilder.append(schema.getString("Table"));
        sqlBuilder.append("(");
        JSONObject fields = schema.getJSONObject("Fields");
        Iterator<String> keys = fields.keys();
        // The first column is written without a leading comma, and an empty Fields object makes
        // next() throw here; for fields a TEXT then b INTEGER in table t the result is CREATE
        // TABLE t(a TEXT, b INTEGER);.
        String key = keys.next();
        sqlBuilder.append(key).append(" ").append(fields.getString(key));
        while (keys.hasNext()) {
            key = keys.next();
            sqlBuilder.append(", ").append(key).append(" ").append(fields.getString(key));
        }
        sqlBuilder.append(");");
        return sqlBuilder.toString();
    }
}
