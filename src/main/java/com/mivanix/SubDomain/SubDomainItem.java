/*
 * Models one subdomain of the shop and parses the settings' subdomains array into such items. Each
 * item can carry optional login and purchase metadata in SubDomainMeta. parseSubDomains turns a
 * JSON string into a list and tolerates bad elements. getNameForSubdomain looks up a display name
 * from the cached settings and falls back to the app name.
 */
package com.mivanix.SubDomain;

import android.content.Context;

import com.mivanix.aftab8.R;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubDomainItem {

    /**
     * Keys of one element of the subdomains array. parseSubDomains requires uniqid, name,
     * subdomain and icon; meta is optional.
     */
    public static String KEY_UNIQID = "uniqid";
    public static String KEY_NAME = "name";
    public static String KEY_SUBDOMAIN = "subdomain";
    public static String KEY_ICON = "icon";
    public static String KEY_META = "meta";

    /**
     * Per-subdomain metadata read from an element's meta object. Every field has a default, so a
     * missing or empty meta still yields a usable instance.
     */
    public static class SubDomainMeta {
        public static String KEY_IS_LOGIN = "is_login";
        public static String KEY_INFO_LOGIN = "info_login";
        public static String KEY_SHIPPING_META = "shiping_meta";
        public static String KEY_USER_LOGIN = "user_login";
        public static String KEY_PASS_LOGIN = "pass_login";
        public static String KEY_JSON_BUY = "json_buy";
        public static String KEY_JSON_COUPON = "json_coupon";

        Boolean isLogin;
        String infoLogin;
        String shippingMeta;
        String userLogin;
        String passLogin;
        String jsonBuy;
        String jsonCoupon;

        public static  SubDomainMeta fromJson(JSONObject object) {
            // Starts from a fully defaulted meta (false, empty strings, "[]"), then assigns each
            // field whose key is present and not null; missing keys keep their defaults.
            SubDomainMeta result = new SubDomainMeta(new JSONObject());
            try {
                // getBoolean also accepts the strings true and false. A value of the wrong type
                // throws a JSONException that ends the assignments: fields set before it keep
                // their new values, and the rest keep their defaults.
                if (!object.isNull(KEY_IS_LOGIN)) result.isLogin = object.getBoolean(KEY_IS_LOGIN);
                if (!object.isNull(KEY_INFO_LOGIN)) result.infoLogin = object.getString(KEY_INFO_LOGIN);
                if (!object.isNull(KEY_SHIPPING_META)) result.shippingMeta = object.getString(KEY_SHIPPING_META);
                if (!object.isNull(KEY_USER_LOGIN)) result.userLogin = object.getString(KEY_USER_LOGIN);
                if (!object.isNull(KEY_PASS_LOGIN)) result.passLogin = object.getString(KEY_PASS_LOGIN);
                if (!object.isNull(KEY_JSON_BUY)) result.jsonBuy = object.getString(KEY_JSON_BUY);
                if (!object.isNull(KEY_JSON_COUPON)) result.jsonCoupon = object.getString(KEY_JSON_COUPON);
            } catch (JSONException r) {r.printStackTrace();}
            return result;
        }

        /**
         * Reads each key and falls back to a default when the key is missing or null: false, an
         * empty string, or [] for jsonBuy and jsonCoupon. A JSONException stops at the failing
         * key, and the fields after it stay at Java's default of null.
         */
        public SubDomainMeta(JSONObject q) {
            try {
                if(!q.isNull(KEY_IS_LOGIN)) {
                    isLogin = q.getBoolean(KEY_IS_LOGIN);
                }else{
                    isLogin = false;
                }
                if(!q.isNull(KEY_INFO_LOGIN)) {
                    infoLogin = q.getString(KEY_INFO_LOGIN);
                }else{
                    infoLogin = "";
                }
                if(!q.isNull(KEY_SHIPPING_META)) {
                    shippingMeta = q.getString(KEY_SHIPPING_META);
                }else{
                    shippingMeta = "";
                }
                if(!q.isNull(KEY_USER_LOGIN)) {
                    userLogin = q.getString(KEY_USER_LOGIN);
                }else{
                    userLogin = "";
                }
                if(!q.isNull(KEY_PASS_LOGIN)) {
                    passLogin = q.getString(KEY_PASS_LOGIN);
                }else{
                    passLogin = "";
                }
                if(!q.isNull(KEY_JSON_BUY)) {
                    jsonBuy = q.getString(KEY_JSON_BUY);
                }else{
                    jsonBuy = "[]";
                }
                if(!q.isNull(KEY_JSON_COUPON)) {
                    jsonCoupon = q.getString(KEY_JSON_COUPON);
                }else{
                    jsonCoupon = "[]";
                }
            } catch (JSONException er) {er.printStackTrace();}

        }
    }


    public String uniqueId;
    public String iconUrl;
    public String title;
    public String subdomain;
    public SubDomainMeta meta;

    /**
     * Arguments come in the order uniqueId, title, subdomain, iconUrl; parseSubDomains passes the
     * name key as title.
     */
    public  SubDomainItem(String uniqueId,
                String title,
                String subdomain,
                String iconUrl,
                SubDomainMeta meta) {
        this.uniqueId = uniqueId;
        this.title = title;
        this.iconUrl = iconUrl;
        this.subdomain = subdomain;
        this.meta = meta;
    }

    public String getIconUrl() {
        return iconUrl;
    }
    public String getTitle(){return title;}
    public String getSubdomain() {return subdomain;}


    /**
     * Returns an empty list when rawJson is not a JSON array. Each element is parsed on its own,
     * and one that is not an object or lacks a required key is skipped. For example,
     * [{uniqid:"u",name:"A",subdomain:"a",icon:"x"},{name:"B"}] yields just A.
     */
    public static List<SubDomainItem> parseSubDomains(String rawJson) {
        List<SubDomainItem> result = new ArrayList<SubDomainItem>();
        try {
            JSONArray json = new JSONArray(rawJson);
            for(int t = 0; t < json.length(); t++) {
                try {
                    JSONObject object = json.getJSONObject(t);
                    // A missing or null meta becomes an empty object, so fromJson returns all
                    // defaults.
                    JSONObject meta = new JSONObject();
                    if(!object.isNull(KEY_META)){
                        meta = object.getJSONObject(KEY_META);
                    }
                    result.add(new SubDomainItem(
                        object.getString(KEY_UNIQID),
                        object.getString(KEY_NAME),
                        object.getString(KEY_SUBDOMAIN),
                        object.getString(KEY_ICON),
                        SubDomainMeta.fromJson(meta)
                    ));
                } catch (JSONException er) {
                    er.printStackTrace();
                }
            }
        } catch (JSONException er) {
            er.printStackTrace();
        }
        return result; 
    }

    /**
     * Returns the configured name of the given subdomain. It falls back to the app_name string
     * when multi-subdomain mode is off in json_module, when no element matches, or when the JSON
     * cannot be read.
     */
    public static String getNameForSubdomain(String subdomain,Context context) {
        com.valreria.setting.prefs.PrefHelper preferences = new com.valreria.setting.prefs.PrefHelper(context);
        FeatureFlags moduleUtils = new FeatureFlags(preferences.getString3("json_module", ""));
        if (!moduleUtils.getMultiSubdomain()) {
            return context.getResources().getString(R.string.app_name);
        }
        try {
            ShopSettings shopSettings = new ShopSettings(preferences.getString3("pref_jsonsetting",""));
            JSONArray items = shopSettings.getSubdomains();
            // The first match wins. Example: with [{subdomain:a,name:A},{subdomain:a,name:B}], a
            // gives A and b gives app_name. A JSONException on any element ends the scan, so later
            // matches are never reached.
            for (int t = 0; t < items.length(); t++) {
                JSONObject object = items.getJSONObject(t);
                if (object.getString(SubDomainItem.KEY_SUBDOMAIN).equals(subdomain)) {
                    return object.getString(SubDomainItem.KEY_NAME);
                }
            }
        } catch (JSONException er) {er.printStackTrace();}
        return context.getResources().getString(R.string.app_name);
    }
}
