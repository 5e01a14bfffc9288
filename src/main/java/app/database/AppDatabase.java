/*
 * Holds one SQLiteDatabase connection opened through DatabaseOpenHelper and hands out DAOs bound
 * to it. Both constructors open the connection at once, and each getter builds a new DAO over
 * whatever connection is current at the call.
 */
package app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.database.inbox.PackageItemDao;
import app.database.settings.KeyValueDao;

public class AppDatabase {

    private SQLiteDatabase database;
    private DatabaseOpenHelper openHelper;

    /**
     * Uses the name Inbox.db at schema version 4, the same pair ShippingInfoStore passes to the
     * other constructor.
     */
    public AppDatabase(Context context) {
        openHelper = new DatabaseOpenHelper(context, "Inbox.db", null, 4);
        open();
    }

    public AppDatabase(Context context, String DataBaseName, int DataBaseVersion) {
        openHelper = new DatabaseOpenHelper(context, DataBaseName, null,
                DataBaseVersion);
        open();
    }

    public void close() {
        if (database.isOpen())
            database.close();
    }

    public KeyValueDao getKeyValueDao() {
        return new KeyValueDao(database);
    }

    public PackageItemDao getPackageItemDao() {
        return new PackageItemDao(database);
    }

    public void open() throws SQLException {
        // Repeated calls keep the existing open connection instead of reopening it.
        if (database != null && database.isOpen()) return;

        // Fall back to a read-only connection when the database can't be opened for writing
        try {
            database = openHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            database = openHelper.getReadableDatabase();
        }
    }
}
