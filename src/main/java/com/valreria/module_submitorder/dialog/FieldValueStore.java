/*
 * Key-value store for form values, backed by one JSON object. get looks in three places in a fixed
 * order, put replaces, and remove deletes. The login-backed constructor shares its object with the
 * caller, so reads and writes go straight to that object.
 */
package com.valreria.module_submitorder.dialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values of a form keyed by field key, in one JSON object. Built on the stored login
 * (pref_infologin2, {"customer":{..},"meta":{..}}) it also reads a key the object does not hold
 * itself from "customer", then from the user "meta", so forms are filled from the profile.
 */
public class FieldValueStore {

    /**
     * Public, so code may replace or read the object directly. toJson returns this same reference.
     */
    public JSONObject data;

    public FieldValueStore() {
        this.data = new JSONObject();
    }

    /**
     * Keeps the given object, so put and remove also change what the caller holds.
     */
    public FieldValueStore(JSONObject data) {
        this.data = data;
    }

    /**
     * The value as text, or "" when neither the object, its "customer" nor its "meta" holds the
     * key.
     */
    public String get(String key) {
        // Take {"customer":{"email":"a"},"meta":{"email":"b"}}: get("email") returns "a". A
        // top-level "email" that is put later wins over both.
        if (data.has(key)) {
            // optString turns a stored value that is not a string into text, so a JSONArray of
            // chosen options comes back as its JSON text.
            return data.optString(key, "");
        }
        JSONObject customer = data.optJSONObject("customer");
        if (customer != null && customer.has(key)) {
            return customer.optString(key, "");
        }
        JSONObject meta = data.optJSONObject("meta");
        if (meta != null && meta.has(key)) {
            return meta.optString(key, "");
        }
        return "";
    }

    /**
     * Same as get.
     */
    public String getValue(String key) {
        return get(key);
    }

    /**
     * Stores a text or a JSONArray of chosen options under the key, replacing the old value.
     */
    public void put(String key, Object value) {
        try {
            // In org.json, putting null removes the key. A JSONException, as for a NaN number, is
            // printed and leaves the old value.
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as put.
     */
    public void putValue(String key, String value) {
        put(key, value);
    }

    public void remove(String key) {
        data.remove(key);
    }

    /**
     * The object itself, not a copy.
     */
    public JSONObject toJson() {
        return data;
    }

    /**
     * The id of the stored customer, 0 when there is none.
     */
    public int getUserId() {
        JSONObject customer = data.optJSONObject("customer");
        // This gives 0 both when there is no "customer" object and when it has no usable "id".
        return customer == null ? 0 : customer.optInt("id", 0);
    }

    public void setCustomer(JSONObject customer) {
        // This replaces the whole customer object, so later get calls fall back to the new one.
        put("customer", customer);
    }

    public void setBilling(JSONObject billing) {
        put("billing", billing);
    }
}
