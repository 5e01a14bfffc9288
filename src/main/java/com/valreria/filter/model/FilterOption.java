/*
 * Model of one option of a filter feature. It holds a slug and a name, and parseList reads a
 * feature's options array text into a list.
 */
package com.valreria.filter.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One value of a filter feature, {"slug":..,"name":..}; options are told apart by slug.
 */
public class FilterOption {

    private String slug;
    private String name;

    public FilterOption(String slug, String name) {
        this.slug = slug;
        this.name = name;
    }

    /**
     * Reads the "options" array text of a feature; text that is not such an array gives no
     * options.
     */
    public static List<FilterOption> parseList(String json) {
        List<FilterOption> options = new ArrayList<>();
        try {
            // Text that is not a JSON array, such as "", throws here and gives an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // An entry without slug or name ends the loop. The options before it are kept, so
                // a bad entry at index 2 returns options 0 and 1.
                options.add(new FilterOption(item.getString("slug"), item.getString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * This is the value OptionCheckHandler compares when unticking, so two options with equal
     * slugs are treated as one.
     */
    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }
}
