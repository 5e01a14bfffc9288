/*
 * Parses an action-bar layout from JSON and returns the left, center and right item arrays under
 * the "actionBar" key as lists of ActionBarConfig. The class serves two roles. The String
 * constructor holds the whole document in json, while the three-argument constructor builds one
 * item from its value, type and action object and leaves json as an empty object. So the three
 * getters only return items when called on an instance built from the full document.
 */
package com.valreria.setting.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionBarConfig {
    public String value, type;
    public JSONObject action;
    /**
     * Starts as an empty object, so if the constructor's parse fails, the getters hit a missing
     * "actionBar" key and return an empty list instead of failing on null.
     */
    JSONObject json = new JSONObject();

    public ActionBarConfig(String json) {

        try {
            this.json = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * A missing key, or an item lacking value, type or an action object, throws JSONException. The
     * catch then returns the items gathered so far, so one bad entry drops itself and every entry
     * after it.
     */
    public List<ActionBarConfig> getCenterItems() {

        List<ActionBarConfig> variants = new ArrayList<>();
        try {

            JSONArray center = json.getJSONObject("actionBar").getJSONArray("center");
            for (int i = 0; i < center.length(); i++) {

                JSONObject item = center.getJSONObject(i);
                ActionBarConfig s = new ActionBarConfig
                        (
                                item.getString("value"),
                                item.getString("type"),
                                item.getJSONObject("action"));
                variants.add(s);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return variants;

    }


    /**
     * Same parsing as getCenterItems, but reads the "left" array.
     */
    public List<ActionBarConfig> getLeftItems() {

        List<ActionBarConfig> variants = new ArrayList<>();
        try {

            JSONArray center = json.getJSONObject("actionBar").getJSONArray("left");
            for (int i = 0; i < center.length(); i++) {

                JSONObject item = center.getJSONObject(i);
                ActionBarConfig s = new ActionBarConfig
                        (
                                item.getString("value"),
                                item.getString("type"),
                                item.getJSONObject("action"));
                variants.add(s);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return variants;

    }


    /**
     * Same parsing as getCenterItems, but reads the "right" array.
     */
    public List<ActionBarConfig> getRightItems() {
        List<ActionBarConfig> variants = new ArrayList<>();
        try {

            JSONArray right = json.getJSONObject("actionBar").getJSONArray("right");
            for (int i = 0; i < right.length(); i++) {

                JSONObject item = right.getJSONObject(i);
                ActionBarConfig s = new ActionBarConfig
                        (
                                item.getString("value"),
                                item.getString("type"),
                                item.getJSONObject("action"));
                variants.add(s);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return variants;
    }

    public ActionBarConfig(String value, String type, JSONObject action) {

        this.value = value;
        this.type = type;
        this.action = action;


    }

}
