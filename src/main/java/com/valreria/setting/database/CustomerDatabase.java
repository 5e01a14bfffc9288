/*
 * Keeps the province list in a SQLite table behind one open and close pair. open must run before
 * any save or query, since all of them use the database field it sets, and close comes after. save
 * wipes and refills the table, so the stored list is always the last list given. Queries read it
 * back as CustomerRecord objects or as bare names, ordered by rowid.
 */
package com.valreria.setting.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's provinces, saved from the settings at every sync and read by the address, register
 * and checkout forms. Query methods take a where clause such as "name like 'Tehran'"; an empty
 * clause returns every row, in the order the settings listed them.
 */
public class CustomerDatabase {
    static final String TABLE_NAME = "state";

    SQLiteDatabase database;
    CustomerDbHelper helper;

    public CustomerDatabase(Context c) {
        helper = new CustomerDbHelper(c);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    /**
     * Replaces the stored list with the given one, in one transaction.
     */
    public void save(List<CustomerRecord> records) {
        // The delete and the inserts commit together; if an insert throws, endTransaction without
        // setTransactionSuccessful rolls back and the old list remains.
        database.beginTransaction();
        try {
            database.delete(TABLE_NAME, null, null);
            for (CustomerRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("id", record.getId());
                values.put("name", record.getName());
                // Replace on conflict means that two records with the same id keep only the later
                // one.
                database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<CustomerRecord> getRecords(String where) {
        List<CustomerRecord> records = new ArrayList<>();
        // The where text goes straight into the query with no bind arguments; a null where also
        // returns every row.
        Cursor cursor = database.query(TABLE_NAME, new String[]{"id", "name"}, where, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            records.add(new CustomerRecord(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return records;
    }

    public List<CustomerRecord> query(String where) {
        return getRecords(where);
    }

    public List<String> getNames(String where) {
        List<String> names = new ArrayList<>();
        for (CustomerRecord record : getRecords(where)) {
            names.add(record.getName());
        }
        return names;
    }
}
