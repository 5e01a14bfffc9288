/*
 * Model of one filter feature. parseList builds features from the category reply and keeps each
 * one's options as raw JSON text. FilterOption.parseList reads that text when the feature is
 * opened. selectedOptions is the list the check-box handler fills, the delete label clears and the
 * filter button reads back.
 */
package com.valreria.filter.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One feature (attribute) of a category with its options, as /valreria/category_feature sends it
 * and as Act_Filter hands the choice back: {"result":[{"slug","name","options":[{"slug","name"}]}],
 * "exist":bool}. selectedOptions holds the options the user ticked.
 */
public class FilterFeature {

    private String slug;
    private String name;
    private String optionsData;
    /**
     * Public and mutable. It starts empty for every parsed feature, so earlier choices must be put
     * back into it after a load.
     */
    public List<FilterOption> selectedOptions = new ArrayList<>();

    public FilterFeature(String slug, String name, String optionsData) {
        this.slug = slug;
        this.name = name;
        this.optionsData = optionsData;
    }

    /**
     * The features under "result"; an empty or unreadable text gives no features.
     */
    public static List<FilterFeature> parseList(String json) {
        List<FilterFeature> features = new ArrayList<>();
        try {
            // An empty or non-object text throws here, before any feature is read.
            JSONArray result = new JSONObject(json).getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject item = result.getJSONObject(i);
                // A missing slug, name or options array throws and ends the loop. The features
                // read so far are kept, so an error at entry 3 returns entries 0 to 2.
                features.add(new FilterFeature(item.getString("slug"), item.getString("name"),
                        item.getJSONArray("options").toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return features;
    }

    /**
     * The "exist" switch of a returned choice; false for an empty or unreadable text.
     */
    public static boolean parseSwitchState(String json) {
        try {
            // A missing "exist" key throws as well, so the switch then reads as off.
            return new JSONObject(json).getBoolean("exist");
        } catch (JSONException e) {
            return false;
        }
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    /**
     * The "options" array as text, for FilterOption.parseList.
     */
    public String getOptionsData() {
        return optionsData;
    }
}
