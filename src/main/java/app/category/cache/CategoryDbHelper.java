/*
 * Creates and versions the SQLite file behind the category cache. onCreate builds table "tbl" with
 * its own autoincrement key id_ and one column for each Category field, keeping the server id
 * apart in id_cat. onUpgrade drops and recreates the table, discarding the cached rows whenever
 * the version number rises.
 */
package app.category.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CategoryDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "tbl";

    private static final String DATABASE_NAME = "db_cusomcat";


    public CategoryDbHelper(Context context) {
        super(context, DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      // Column names come from Category's constants, so they match both toContentValues and the
      // projection in CategoryDatabase.
      String sql = "create table "+ TABLE_NAME+"( id_ Integer primary key autoincrement,"+
              "id_cat Integer,"+
              app.category.model.Category.COL_NAME+" text,"+
              app.category.model.Category.COL_SLUG+" text,"+
              app.category.model.Category.COL_PARENT+" Integer,"+
              app.category.model.Category.COL_DESCRIPTION+" text,"+
              "display text,"+
              app.category.model.Category.COL_IMAGE+" text,"+
              app.category.model.Category.COL_COUNT+" text,"+
              app.category.model.Category.COL_ORDER+" Integer);";



        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Recreating the table loses all cached categories; they come back only on the next
        // saveCategories.
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
