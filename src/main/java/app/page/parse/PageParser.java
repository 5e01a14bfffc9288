/*
 * Reads the stored page-settings JSON from preferences and turns each element of its main_page
 * array into a PageItem, in order.
 */
package app.page.parse;

import android.content.Context;

import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageParser {
    public PageParser() {
    }

    public List<PageItem> loadPages(Context context) {
        PrefHelper prefHelper = new PrefHelper(context);
        String data = prefHelper.getString3("pref_jsonsetting",
                "");
        List<PageItem> items = new ArrayList<>();
        try {
            // Malformed text, or text without a main_page array, is logged and yields an empty
            // list.
            JSONObject rootObj = new JSONObject(data);
            JSONArray list = rootObj.getJSONArray("main_page");
            for (int i = 0; i < list.length(); i++) {
                // An element that is not an object stops parsing, and the items read so far are
                // kept.
                items.add(new PageItem(list.getJSONObject(i)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
