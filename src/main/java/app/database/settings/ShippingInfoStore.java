/*
 * Keeps a user's shipping details, one value per field, as key/value entries in the user_info
 * category of the SBValues table. Each setter builds a KeyValueEntry and passes it to
 * KeyValueDao.save, and each getter calls findByCategoryAndKey and returns the stored value, or an
 * empty string when there is none. Every DAO call is wrapped in a catch that discards exceptions,
 * so failed writes go unnoticed and failed reads also give an empty string. All methods share the
 * one AppDatabase opened in the constructor.
 */
package app.database.settings;

import android.content.Context;

import app.database.AppDatabase;

public class ShippingInfoStore {
    /**
     * Used as the category value, not a table name; changing it moves every read and write to
     * another category.
     */
    public static String userInfoTable = "user_info";
    private AppDatabase database;
    /**
     * Stored in the key column; each constant identifies one field within the category.
     */
    private static String shippingNameKey = "shipping_name";
    private static String shippingFamilyKey = "shipping_family";
    private static String shippingEmailKey = "shipping_email";
    private static String shippingTellKey = "shipping_tell";
    private static String shippingStateKey = "shipping_state";
    private static String shippingCityKey = "shipping_city";
    private static String shippingAddressKey = "shipping_address";
    private static String shippingZipCodeKey = "shipping_zipCode";

    public static String getTableName() {
        return userInfoTable;
    }


    public ShippingInfoStore(Context context) {
        // Same database name and version as AppDatabase's default constructor, so both see the
        // same tables.
        database = new AppDatabase(context, "Inbox.db", 4);
    }
    /**
     * Saving goes through updateByKey when the pair already exists, which matches on key alone;
     * the other setters follow the same pattern.
     */
    public void setCity(String city) {
        KeyValueEntry e = new KeyValueEntry();
        e.setCategory(getTableName());
        e.setValue(city);
        e.setKey(shippingCityKey);
        try {
            // Each call builds a fresh KeyValueDao over the shared connection.
            database.getKeyValueDao().save(e);

        } catch (Exception ignored) {
        }

    }
    public void setEmail(String email) {
        KeyValueEntry e = new KeyValueEntry();
        e.setCategory(getTableName());
        e.setValue(email);
        e.setKey(shippingEmailKey);
        try {
            database.getKeyValueDao().save(e);
        } catch (Exception ignored) {
        }

    }
    public void setFamily(String family) {
        KeyValueEntry e = new KeyValueEntry();
        e.setCategory(getTableName());
        e.setValue(family);
        e.setKey(shippingFamilyKey);
        try {
            database.getKeyValueDao().save(e);
        } catch (Exception ignored) {
        }

    }
    public void setName(String name) {
        KeyValueEntry e = new KeyValueEntry();
        e.setCategory(getTableName());
        e.setValue(name);
        e.setKey(shippingNameKey);
        try {
            database.getKeyValueDao().save(e);
        } catch (Exception ignored) {
        }
    }
    /**
     * If the query throws, entry keeps its preset empty value and the result is an empty string;
     * if no row matches, entry is null and the same empty string is returned.
     */
    public String getName() {
        KeyValueEntry entry = new KeyValueEntry();
        try {
            entry = database.getKeyValueDao().findByCategoryAndKey(getTableName(), shippingNameKey);
        } catch (Exception ignored) {
        }
        // A value saved as null is stored as NULL and read back as null, so callers can get null
        // rather than an empty string.
        if (entry != null) {
            return entry.getValue();
        }
        return "";
    }
    public void setState(String state) {
        KeyValueEntry e = new KeyValueEntry();
        e.setCategory(getTableName());
        e.setValue(state);
        e.setKey(shippingStateKey);
        try {
            database.getKeyValueDao().save(e);

        } catch (Exception ignored) {
        }
    }
    /**
     * Reads the shipping_tell entry with the same empty-string fallbacks as getName.
     */
    public String getTell() {
        KeyValueEntry entry = new KeyValueEntry();
        try {
            entry = database.getKeyValueDao().findByCategoryAndKey(getTableName(), shippingTellKey);
        } catch (Exception ignored) {
        }
        if (entry != null) {
            return entry.getValue();
        }
        return "";
    }
    /**
     * Same lookup and fallbacks for the zip code key.
     */
    public String getZipCode() {
        KeyValueEntry entry = new KeyValueEntry();
        try {
            entry = database.getKeyValueDao().findByCategoryAndKey(getTableName(), shippingZipCodeKey);
        } catch (Exception ignored) {
        }
        if (entry != null) {
            return entry.getValue();
        }
        return "";
    }
    public void setAddress(String address) {
        KeyValueEntry e = new KeyValueEntry();
        e.setCategory(getTableName());
        e.setValue(address);
        e.setKey(shippingAddressKey);
        try {
            database.getKeyValueDao().save(e);
        } catch (Exception ignored) {
        }

    }
    /**
     * Stores the value exactly as given; any formatting is left to the caller.
     */
    public void setTell(String tell) {
        KeyValueEntry e = new KeyValueEntry();
        e.setCategory(getTableName());
        e.setValue(tell);
        e.setKey(shippingTellKey);
        try {
            database.getKeyValueDao().save(e);
        } catch (Exception ignored) {
        }

    }
    public void setZipCode(String zipCode) {
        KeyValueEntry e = new KeyValueEntry();
        e.setCategory(getTableName());
        e.setValue(zipCode);
        e.setKey(shippingZipCodeKey);
        try {
            database.getKeyValueDao().save(e);
        } catch (Exception ignored) {
        }

    }

    /**
     * The address, like every field, is kept as one TEXT value.
     */
    public String getAddress() {
        KeyValueEntry entry = new KeyValueEntry();
        try {
            entry = database.getKeyValueDao().findByCategoryAndKey(getTableName(), shippingAddressKey);
        } catch (Exception ignored) {
        }
        if (entry != null) {
            return entry.getValue();
        }
        return "";
    }

    public String getCity() {
        KeyValueEntry entry = new KeyValueEntry();
        try {
            entry = database.getKeyValueDao().findByCategoryAndKey(getTableName(), shippingCityKey);
        } catch (Exception ignored) {
        }
        if (entry != null) {
            return entry.getValue();
        }
        return "";
    }

    public String getEmail() {
        KeyValueEntry entry = new KeyValueEntry();
        try {
            entry = database.getKeyValueDao().findByCategoryAndKey(getTableName(), shippingEmailKey);
        } catch (Exception ignored) {
        }
        if (entry != null) {
            return entry.getValue();
        }
        return "";
    }

    public String getFamily() {
        KeyValueEntry entry = new KeyValueEntry();
        try {
            entry = database.getKeyValueDao().findByCategoryAndKey(getTableName(), shippingFamilyKey);
        } catch (Exception ignored) {
        }
        if (entry != null) {
            return entry.getValue();
        }
        return "";
    }


    /**
     * Reads the shipping_state entry written by setState; an unset state yields an empty string.
     */
    public String getState() {
        KeyValueEntry entry = new KeyValueEntry();
        try {
            entry = database.getKeyValueDao().findByCategoryAndKey(getTableName(), shippingStateKey);
        } catch (Exception ignored) {
        }
        if (entry != null) {
            return entry.getValue();
        }

        return "";

    }

}
