/*
 * Creates the db_product database with two tables: product, a pid key with the product's JSON
 * text, and category, one column per category field that ProductDatabase writes and reads by name.
 */
package com.valreria.setting.model2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of the product cache: products keyed by pid with their raw server JSON, and the shop's
 * product categories as the sync saved them.
 */
public class ProductDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "db_product";

    public ProductDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // pid is the primary key, which is what lets saveProduct replace a product's old row.
        db.execSQL("create table " + ProductDatabase.TABLE_PRODUCT + "( pid Integer primary key, pjson text);");
        db.execSQL("create table " + ProductDatabase.TABLE_CATEGORY + "( id Integer primary key,"
                + " name text, slug text, parent Integer, description text, display text,"
                + " image text, count Integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards both caches; products and categories come back only as they are
        // saved again.
        db.execSQL("DROP TABLE IF EXISTS " + ProductDatabase.TABLE_PRODUCT);
        db.execSQL("DROP TABLE IF EXISTS " + ProductDatabase.TABLE_CATEGORY);
        onCreate(db);
    }
}
