/*
 * Holds one downloadable file as a fixed name and link, and turns an order's item array into a
 * list of them in array order.
 */
package com.valreria.setting.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One downloadable file of an order: the name listed in the downloads dialog and the link it
 * opens.
 */
public class CatItem {
    private String name;
    private String url;

    public CatItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the order's downloadable_items, e.g. [{"name":"Manual","file":"http://.../m.pdf"}].
     * A bad entry ends the list there.
     */
    public static List<CatItem> fromJson(JSONArray items) {
        List<CatItem> list = new ArrayList<>();
        try {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Each entry needs both name and file; the link is taken from the file key, not
                // from a url key.
                list.add(new CatItem(item.getString("name"), item.getString("file")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
