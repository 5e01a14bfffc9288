/*
 * Plain holder for one SBValues row; fields start as 0 and empty strings until set, and
 * KeyValueDao fills them from a cursor.
 */
package app.database.settings;

public class KeyValueEntry {

    /**
     * Stays 0 unless read from the database, since inserts never write the new id back.
     */
    private int entryId = 0;
    private String key = "";
    private String value = "";
    private String category = "";

    public void setEntryId(int id) {
        entryId = id;
    }

    public int getEntryId() {
        return entryId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCategory() {
        return category;
    }

    public void setKey(String k) {
        key = k;
    }

    public void setValue(String v) {
        value = v;
    }

    public void setCategory(String k) {
        category = k;
    }
}
