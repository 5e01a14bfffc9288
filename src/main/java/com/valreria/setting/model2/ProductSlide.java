/*
 * Holds one slider entry and parses the settings text's slider into a list of them, in array
 * order. Unlike the other settings parsers, parseSlides does not catch JSONException: bad settings
 * text, or a slide missing title, pic or value, throws to the caller and no partial list is
 * returned.
 */
package com.valreria.setting.model2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One slide of an image slider: title, picture, the action its tap runs (0 opens the gallery,
 * others go through the action codes of SortOption) and that action's value.
 */
public class ProductSlide {
    /**
     * All four fields are fixed after construction.
     */
    private String title;
    private String imageUrl;
    private int type;
    private String value;

    public ProductSlide(String title, String imageUrl, int type, String value) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.type = type;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Reads the "slider" array of the settings JSON, each slide as
     * {"title":..,"pic":..,"action":..,"value":..}. Pictures follow the shop's https scheme.
     * Settings without a slider give an empty list.
     */
    public static List<ProductSlide> parseSlides(Context context, String settingsJson) throws JSONException {
        List<ProductSlide> slides = new ArrayList<>();
        JSONArray slider = new JSONObject(settingsJson).optJSONArray("slider");
        if (slider == null) return slides;
        for (int i = 0; i < slider.length(); i++) {
            JSONObject slide = slider.getJSONObject(i);
            slides.add(new ProductSlide(slide.getString("title"),
                    SortOption.toHttpsIfSecure(context, slide.getString("pic")),
                    slide.optInt("action", 0), slide.getString("value")));
        }
        return slides;
    }
}
