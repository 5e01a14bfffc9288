/*
 * Holds one province as a fixed code and name pair, built either from a database row or from the
 * states array of the settings JSON. getLabel and getValue give the same two values under the
 * names that choice lists use.
 */
package com.valreria.setting.database;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One province (billing state) of the shop: its code, which is what an order stores, and the
 * name shown to the user.
 */
public class CustomerRecord {
    public static final String KEY_STATES = "states";

    private String id;
    private String name;

    public CustomerRecord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The text shown in choice lists, the name.
     */
    public String getLabel() {
        return name;
    }

    /**
     * The value sent to the server, the code.
     */
    public String getValue() {
        return id;
    }

    /**
     * Reads the "states" array of the settings JSON, e.g.
     * {"states":[{"id":"THR","name":"Tehran"}]}. Settings without the array give an empty list.
     */
    public static List<CustomerRecord> parse(String settingsJson) {
        List<CustomerRecord> records = new ArrayList<>();
        try {
            // Text that is not a JSON object also lands in the catch and gives an empty list.
            JSONArray states = new JSONObject(settingsJson).optJSONArray(KEY_STATES);
            if (states == null) return records;
            for (int i = 0; i < states.length(); i++) {
                JSONObject state = states.getJSONObject(i);
                // A state missing id or name throws and ends the loop; the states read before it
                // are still returned.
                records.add(new CustomerRecord(state.getString("id"), state.getString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records;
    }
}
