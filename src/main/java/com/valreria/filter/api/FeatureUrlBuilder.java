/*
 * Builds the feature-list request URL for one category by packing the slug and taxonomy into a
 * JSON object sent as the "in" query parameter.
 */
package com.valreria.filter.api;

import android.content.Context;

import com.valreria.setting.api.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureUrlBuilder {


    public static String buildUrl(Context context, String slug, String taxonomy) {
        JSONObject selected = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null slug or taxonomy is left
            // out of the object.
            selected.put("slug", slug);
            selected.put("taxonomy", taxonomy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For slug "shoes" and the default taxonomy this gives the base URL +
        // /valreria/category_feature/?in={"slug":"shoes","taxonomy":"product_cat"}.
        String fullUrl = ApiUrls.resolveBaseUrl(context) + "/valreria/category_feature/?" + "in=" + selected.toString();
        return fullUrl;
    }
}
