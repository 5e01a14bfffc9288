/*
 * Describes one configured menu and turns its stored item array into FabItem objects on each
 * getItems call, using the context only to adjust icon links. parseMenus builds the list of menus
 * from the settings text. dpToPx is a separate helper that scales a size by the screen density.
 */
package com.valreria.setting.model2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One menu of the settings: type 1 is the right drawer, 2 the left drawer, 3 and 4 the floating
 * menus. It holds the header image, whether its button shows, and its items.
 */
public class MenuSetting {
    /**
     * Public and mutable, unlike the other fields, which are set once by the constructor.
     */
    public String imageUrl;
    private int type;
    private boolean visible;
    private JSONArray items;

    public MenuSetting(int type, boolean visible, String imageUrl, JSONArray items) {
        this.type = type;
        this.visible = visible;
        this.imageUrl = imageUrl;
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The menu's items, each {"title":..,"icon":..,"type":..,"value":..,"extra":..}; icons follow
     * the shop's https scheme. A bad item ends the list there.
     */
    public List<FabItem> getItems(Context context) {
        List<FabItem> list = new ArrayList<>();
        try {
            // Each call builds a new list and never changes items, so repeated calls with the same
            // context give equal results.
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                list.add(new FabItem(item.getString("title"),
                        SortOption.toHttpsIfSecure(context, item.optString("icon", "")),
                        item.getInt("type"), item.optString("value", ""), item.optString("extra", "")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "menus" array of the settings JSON, each menu as
     * {"type":1,"visible":true,"image":..,"items":[..]}. Unreadable settings give an empty list.
     */
    public static List<MenuSetting> parseMenus(String settingsJson) {
        List<MenuSetting> menus = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(settingsJson).optJSONArray("menus");
            if (array == null) return menus;
            for (int i = 0; i < array.length(); i++) {
                JSONObject menu = array.getJSONObject(i);
                // type is required, so a menu without it throws and ends the list; visible
                // defaults to true, image to empty text, and missing items to an empty array so
                // getItems never sees null.
                menus.add(new MenuSetting(menu.getInt("type"), menu.optBoolean("visible", true),
                        menu.optString("image", ""), menu.optJSONArray("items") == null
                        ? new JSONArray() : menu.getJSONArray("items")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menus;
    }

    /**
     * Density-independent pixels to pixels for this device, e.g. 24 at density 3.0 gives 72.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
