/*
 * Makes sure a writable copy of the blog database exists in the app's data directory, copying the
 * bundled asset of the same name when opening it fails. checkDatabase must run before
 * copyDatabase, because it sets the static DB_PATH that copyDatabase and BlogDao build file paths
 * from.
 */
package com.valreria.setting.blogdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BlogDatabaseHelper {

    /**
     * Shared by all instances; checkDatabase sets it to the data directory with a trailing slash,
     * and it is null until then.
     */
    public static String DB_PATH;
    public static String DB_NAME = "blog.db";
    Context context;

    public BlogDatabaseHelper(Context ctx) {
        this.context = ctx;
    }

    private void copyDatabase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName, false);
        // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Treats any SQLiteException on opening as "no database yet". The handle is closed right away
     * because only whether the open succeeded matters.
     */
    public boolean checkDatabase() {
        SQLiteDatabase checkDB = null;
        try {
            DB_PATH = context.getApplicationContext().getApplicationInfo().dataDir + "/";
            String myPath = DB_PATH + DB_NAME;

            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            // database doesn't exist yet.
            Log.i("hami", "SQLiteException: " + e);
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    public void createDatabase() throws IOException {
        if (!checkDatabase()) {
            try {
                copyDatabase();
            } catch (IOException e) {
                // An IOException from the copy is rethrown as an unchecked Error, so
                // createDatabase never actually passes an IOException to its callers.
                throw new Error(e);
            }
        }
    }

}
