/*
 * Stores string key/value pairs grouped by a category in the SBValues table. save is the upsert
 * path: it looks the pair up with findByCategoryAndKey, then calls updateByKey or insert. Null
 * category or key arguments go through String.valueOf, so they are matched against the text null.
 */
package app.database.settings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONObject;

public class KeyValueDao {
  private SQLiteDatabase database;
  
  public KeyValueDao(SQLiteDatabase database){ 
    this.database = database;
  }
  public static JSONObject getTableSchema() throws Exception{
    JSONObject jo  = new JSONObject();
    JSONObject Fields = new JSONObject();
    jo.put("Table","SBValues");
    Fields.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
    Fields.put("key", "TEXT");
    Fields.put("value", "TEXT");
    Fields.put("cat", "TEXT");
    jo.put("Fields",Fields);
    return jo;
  }
  /**
   * The id is omitted so inserts get an autoincremented one; updates rewrite key, value and cat.
   */
  private ContentValues toContentValues(KeyValueEntry p){
    ContentValues cv = new ContentValues();
    cv.put("key", p.getKey());
    cv.put("value", p.getValue());
    cv.put("cat", p.getCategory());
    return cv;
  }

  /**
   * The WHERE clause matches key alone, so every row with that key is rewritten, in any category,
   * including its cat column.
   */
  public long updateByKey(KeyValueEntry p){
    long res = database.update(
        "SBValues",
        toContentValues(p),
        "key=?",
        new String[] { p.getKey() }
    );
    return res;
  }

  /**
   * A fresh KeyValueEntry has entryId 0, which matches no autoincremented row, so the update
   * changes nothing unless the entry came from a cursor.
   */
  public long updateById(KeyValueEntry p){
    long res = database.update(
        "SBValues",
        toContentValues(p),
        "id=?",
        new String[] { p.getEntryId() + "" }
    );
    return res;
  }

  // Updates the entry when one with the same category and key exists, inserts it otherwise
  public long save(KeyValueEntry p){
    KeyValueEntry old = findByCategoryAndKey(p.getCategory(), p.getKey());
    if(old != null){
      updateByKey(p);
    }else{
      insert(p);
    }
    // Always 1, whichever branch ran and whatever it returned.
    return 1;
  }

  public ArrayList<KeyValueEntry> getByCategory(String category){
    ArrayList<KeyValueEntry> packageItemArrayList = new ArrayList<KeyValueEntry>();
    String sql = "SELECT * FROM SBValues WHERE cat=?";
    Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(category) });
    if (cursor.moveToFirst()) {
      do {
        KeyValueEntry p = fromCursor(cursor);
        packageItemArrayList.add(p);
      } while (cursor.moveToNext());
    }
    return packageItemArrayList;
  }

  /**
   * True when at least one row has the category; no entries are built.
   */
  public boolean hasCategory(String category){
    String sql = "SELECT * FROM SBValues WHERE cat=?";
    Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(category) });
    return cursor.getCount() > 0 ;
  }

  private KeyValueEntry fromCursor(Cursor cursor){
    KeyValueEntry p = new KeyValueEntry();
    p.setEntryId(cursor.getInt(cursor.getColumnIndex("id")));
    p.setKey(cursor.getString(cursor.getColumnIndex("key")));
    p.setValue(cursor.getString(cursor.getColumnIndex("value")));
    p.setCategory(cursor.getString(cursor.getColumnIndex("cat")));
    return p;
  }
  
  /**
   * Returns 0 only for null input; otherwise 1 whether or not the row was stored.
   */
  public int insert(KeyValueEntry p) {
    if(p==null) return 0;
    database.insert("SBValues", null, toContentValues(p));
    return 1;
  }

  /**
   * Returns the first matching row, or null when none; the preset empty entry is never returned.
   */
  public KeyValueEntry findByCategoryAndKey(String Category,String key){
    KeyValueEntry packageItem = new KeyValueEntry();
    String sql = "SELECT * FROM SBValues WHERE cat=? AND key=?";
    Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(Category), String.valueOf(key) });
    if (cursor.moveToFirst()) {
      packageItem = fromCursor(cursor);
    }else{
      return null;
    }
    return packageItem;
  }
  
  public void deleteById(int id){
      database.execSQL("delete from SBValues WHERE id=" + id );
  }

  public void deleteByCategory(String category){
    String sql = "DELETE FROM SBValues WHERE cat=?";
    // The category is bound as a parameter rather than concatenated into the SQL.
    database.execSQL(sql, new Object[] { String.valueOf(category) });
  }
}
