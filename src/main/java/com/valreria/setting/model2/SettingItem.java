/*
 * Holds one key and value pair of the shop settings, both strings, and parses the whole
 * shop_setting array in array order. parse and parseList make the same call, so either name gives
 * the same list.
 */
package com.valreria.setting.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One {"key":..,"value":..} entry of "shop_setting" in the settings JSON (pref_jsonsetting), e.g.
 * the theme colours COLOR_*; the splash copies each into prefs under its key.
 */
public class SettingItem {

    private String key;
    private String value;

    public SettingItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The entries of "shop_setting"; what was read before a parse error is kept, and an empty or
     * unreadable text gives no entries.
     */
    public static List<SettingItem> parseList(String json) {
        List<SettingItem> items = new ArrayList<>();
        try {
            // getJSONArray throws when shop_setting is missing, which gives an empty list; text
            // that is not a JSON object does the same.
            JSONArray shopSetting = new JSONObject(json).getJSONArray("shop_setting");
            for (int i = 0; i < shopSetting.length(); i++) {
                JSONObject item = shopSetting.getJSONObject(i);
                // Both key and value must be present as strings; a missing one ends the list at
                // that entry.
                items.add(new SettingItem(item.getString("key"), item.getString("value")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Same as parseList.
     */
    public static List<SettingItem> parse(String json) {
        return parseList(json);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
