/*
 * Creates the db_state database with the state table that CustomerDatabase reads and writes; id,
 * the province code, is the primary key.
 */
package com.valreria.setting.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of the province list: one row per state, code and name.
 */
public class CustomerDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "db_state";

    public CustomerDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + CustomerDatabase.TABLE_NAME + "( id text primary key, name text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and its stored rows, which return only when the next save
        // refills it.
        db.execSQL("DROP TABLE IF EXISTS " + CustomerDatabase.TABLE_NAME);
        onCreate(db);
    }
}
