/*
 * Parses a shop-wide settings document into sections and answers lookups against them. Both
 * constructors first give every section an empty JSON value, then try to parse the root and copy
 * in each named section it contains. A section that is missing, null or of the wrong type keeps
 * its empty default, so the getters start from non-null sections. One constructor takes the JSON
 * text directly; the other reads it from preferences under pref_jsonsetting. shop_setting is an
 * array of key/value entries searched linearly by the typed getters. The other sections are
 * objects read by key, and a failed read returns false, an empty string or the caller's default.
 */
package com.valreria.setting.model;

import android.content.Context;
import android.graphics.Color;

import com.valreria.setting.prefs.PrefHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopSettings {
    /**
     * The whole parsed document; it stays an empty object if the text does not parse.
     */
    JSONObject root;
    /**
     * Array of objects, each holding a key and a value, searched by the typed setting getters.
     */
    JSONArray shopSetting;
    JSONArray subdomains;
    JSONObject productPage;
    JSONObject update;
    JSONObject fetchCats;
    JSONObject inviter;
    JSONObject wallet;
    JSONObject limitCart;
    JSONObject orderSetting;
    JSONObject orderDetail;
    JSONObject primarySetting;
    /**
     * Public sections that callers read directly; like the other sections, each defaults to an
     * empty object.
     */
    public JSONObject loginPage;
    public JSONObject intro;
    public JSONObject priceView;

    /**
     * Each section read sits in its own try block, so one bad section does not stop the rest from
     * loading.
     */
    public ShopSettings(String payload){
        // Defaults are assigned first, so a parse failure below leaves every section empty rather
        // than null.
        root = new JSONObject();
        shopSetting = new JSONArray();
        update = new JSONObject();
        inviter = new JSONObject();
        orderDetail = new JSONObject();
        subdomains = new JSONArray();
        fetchCats= new JSONObject();
        wallet= new JSONObject();
        limitCart= new JSONObject();
        productPage= new JSONObject();
        primarySetting= new JSONObject();
        orderSetting= new JSONObject();
        loginPage= new JSONObject();
        intro= new JSONObject();
        priceView= new JSONObject();
        try {
            // Any exception here is swallowed and root stays empty, which makes every section
            // below keep its default.
            root = new JSONObject(payload);
        } catch (Exception ignored) {
        }
        try {
            root = new JSONObject(payload);
        } catch (Exception ignored) {
        }
        try {
            // isNull covers both an absent key and an explicit JSON null. A value of the wrong
            // kind, such as an object where an array is expected, throws and is ignored.
            if (!root.isNull("shop_setting"))
            shopSetting = root.getJSONArray("shop_setting");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("subdomains"))
            subdomains = root.getJSONArray("subdomains");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("update"))
            update = root.getJSONObject("update");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("inviter"))
            inviter = root.getJSONObject("inviter");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("product_page"))
            productPage = root.getJSONObject("product_page");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("primary_setting"))
            primarySetting = root.getJSONObject("primary_setting");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("woo2app_orderDetail"))
            orderDetail = root.getJSONObject("woo2app_orderDetail");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("fetch_cats"))
                fetchCats = root.getJSONObject("fetch_cats");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("wallet"))
            wallet = root.getJSONObject("wallet");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("limit_cart"))
                limitCart = root.getJSONObject("limit_cart");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("order_setting"))
                orderSetting = root.getJSONObject("order_setting");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("intro"))
                intro = root.getJSONObject("intro");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("woo2app_loginPage"))
                loginPage = root.getJSONObject("woo2app_loginPage");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("price_view"))
                priceView = root.getJSONObject("price_view");
        } catch (Exception ignored) {
        }

    }
    /**
     * Parses sections the same way as the text constructor, taking the document from
     * PrefHelper.getString3 under pref_jsonsetting. An empty stored value does not parse, so every
     * section stays empty.
     */
    public ShopSettings(Context cntx){
        root = new JSONObject();
        shopSetting = new JSONArray();
        update = new JSONObject();
        inviter = new JSONObject();
        orderDetail = new JSONObject();
        subdomains = new JSONArray();
        fetchCats= new JSONObject();
        wallet= new JSONObject();
        limitCart= new JSONObject();
        productPage= new JSONObject();
        primarySetting= new JSONObject();
        orderSetting= new JSONObject();
        loginPage= new JSONObject();
        intro= new JSONObject();
        priceView= new JSONObject();
        PrefHelper prefhelper=new PrefHelper(cntx);
        String payload=prefhelper.getString3("pref_jsonsetting","");
        try {
            root = new JSONObject(payload);
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("shop_setting"))
                shopSetting = root.getJSONArray("shop_setting");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("subdomains"))
                subdomains = root.getJSONArray("subdomains");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("update"))
                update = root.getJSONObject("update");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("inviter"))
                inviter = root.getJSONObject("inviter");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("product_page"))
                productPage = root.getJSONObject("product_page");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("primary_setting"))
                primarySetting = root.getJSONObject("primary_setting");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("woo2app_orderDetail"))
                orderDetail = root.getJSONObject("woo2app_orderDetail");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("fetch_cats"))
                fetchCats = root.getJSONObject("fetch_cats");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("wallet"))
                wallet = root.getJSONObject("wallet");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("limit_cart"))
                limitCart = root.getJSONObject("limit_cart");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("order_setting"))
                orderSetting = root.getJSONObject("order_setting");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("intro"))
                intro = root.getJSONObject("intro");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("woo2app_loginPage"))
                loginPage = root.getJSONObject("woo2app_loginPage");
        } catch (Exception ignored) {
        }
        try {
            if (!root.isNull("price_view"))
                priceView = root.getJSONObject("price_view");
        } catch (Exception ignored) {
        }

    }
    /**
     * Scans every entry without stopping at a match, so when a key appears twice the last entry
     * wins. For example, entries {key:a,value:1} then {key:a,value:2} return 2. A malformed entry
     * is logged and skipped, and with no match defVsl is returned.
     */
    public int getIntSetting(String key,int defVsl) {
        int vlu = defVsl;
        for (int i = 0; i < shopSetting.length(); i++) {
            try {
                JSONObject item =shopSetting.getJSONObject(i);
                if (item.getString("key").equals(key))
                    vlu = item.getInt("value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return vlu;
    }
    /**
     * Uses the same last-match scan as getIntSetting and returns a boolean value or defVsl.
     */
    public Boolean getBooleanSetting(String key,Boolean defVsl) {
        Boolean vlu = defVsl;
        for (int i = 0; i < shopSetting.length(); i++) {
            try {
                JSONObject item =shopSetting.getJSONObject(i);
                if (item.getString("key").equals(key))
                    vlu = item.getBoolean("value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return vlu;
    }

    /**
     * Uses the same last-match scan and returns the value as text, or defVsl.
     */
    public String getStringSetting(String key,String defVsl) {
        String vlu = defVsl;
        for (int i = 0; i < shopSetting.length(); i++) {
            try {
                JSONObject item =shopSetting.getJSONObject(i);
                if (item.getString("key").equals(key))
                     vlu = item.getString("value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return vlu;
    }
    /**
     * Colours are stored as hex without '#', which is added before Color.parseColor; for example,
     * FF0000 yields opaque red, 0xFFFF0000. The default is parsed first so colInt already holds a
     * fallback. The whole scan sits in one try block, so a bad entry or an unparsable stored value
     * ends the lookup and returns the parsed default.
     */
    public int getColorSetting(String key,String defVsl) {
        String vlu = defVsl;
        int colInt = Color.parseColor("#" +defVsl);
        try {
        for (int i = 0; i < shopSetting.length(); i++) {
                JSONObject item =shopSetting.getJSONObject(i);
                if (item.getString("key").equals(key))
                    vlu = item.getString("value");
        }
            colInt = Color.parseColor("#" +vlu);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
         return colInt;
    }
    /**
     * Same lookup as getColorSetting.
     */
    public int getColor(String key,String defVsl) {
        return getColorSetting(key, defVsl);
    }
    /**
     * The stored colour as written, hex without '#'.
     */
    public String getColorHex(String key,String defVsl) {
        return getStringSetting(key, defVsl);
    }
    /**
     * A missing key or a non-boolean value in product_page gives false.
     */
    public boolean getProductPageFlag(String key) {
        try {
         return productPage.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Works like getProductPageFlag but reads the order detail section.
     */
    public boolean getOrderDetailFlag(String key) {
        try {
            return orderDetail.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * This and the next getters return the live section objects, not copies.
     */
    public JSONArray getSubdomains() {
         return subdomains;
    }
    public JSONObject getUpdate() {
        return update;
    }
    public JSONObject getWallet() {
        return wallet;
    }
    public JSONObject getInviter() {
        return inviter;
    }

    /**
     * Reads empty_cart_after_reopen from limit_cart; an absent, null or non-boolean value gives
     * false.
     */
    public Boolean getEmptyCartAfterReopen() {
        try {
            if (!limitCart.isNull("empty_cart_after_reopen"))
                return limitCart.getBoolean("empty_cart_after_reopen");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks under fetch_cats.product_category_page and picks the level_1 to level_4 child for
     * levels 1 to 4, then returns its selling flag. For example, level 2 reads
     * product_category_page.level_2.selling, while level 0 reads product_category_page.selling.
     * Any missing object or flag gives false.
     */
    public Boolean isSellingForLevel(int level) {
        JSONObject itemobj=null;
        try {
            JSONObject selec;
            JSONObject item =fetchCats.getJSONObject("product_category_page");
            switch (level){
                case 1:
                    itemobj =item.getJSONObject("level_1");
                    break;
                case 2:
                    itemobj =item.getJSONObject("level_2");
                    break;
                case 3:
                    itemobj =item.getJSONObject("level_3");
                    break;
                case 4:
                    itemobj =item.getJSONObject("level_4");
                    break;
                default:
                    // other levels read the category page object itself
                    itemobj =item;
                    break;
            }
            selec=itemobj;
            return selec.getBoolean("selling");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return false;
    }
    /**
     * Uses the same level selection as isSellingForLevel but reads the newer flag.
     */
    public Boolean isNewerForLevel(int level) {
        JSONObject itemobj=null;
        try {
            JSONObject selec;
            JSONObject item =fetchCats.getJSONObject("product_category_page");
            switch (level){
                case 1:
                    itemobj =item.getJSONObject("level_1");
                    break;
                case 2:
                    itemobj =item.getJSONObject("level_2");
                    break;
                case 3:
                    itemobj =item.getJSONObject("level_3");
                    break;
                case 4:
                    itemobj =item.getJSONObject("level_4");
                    break;
                default:
                    // other levels read the category page object itself
                    itemobj =item;
                    break;
            }
            selec=itemobj;
            return selec.getBoolean("newer");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * A missing key in order_setting returns an empty string.
     */
    public String getOrderSettingString(String key) {
        try {
            return orderSetting.getString(key);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return "";
    }

    /**
     * Two-level lookup of primarySetting[key][key2]. It returns defval when either level is absent
     * or null, or when key does not hold an object. The local variable named orderSetting hides
     * the field of the same name and refers only to the inner object.
     */
    public String getPrimarySettingString(String key,String key2,String defval) {
        try {
            if (!primarySetting.isNull(key)) {
                JSONObject orderSetting = primarySetting.getJSONObject(key);
                if (!orderSetting.isNull(key2)) {
                    return orderSetting.getString(key2);
                }
            }
        } catch (JSONException ignored) {
        }
        return defval;
    }
    /**
     * Boolean form of the same two-level lookup, returning defval on any miss.
     */
    public Boolean getPrimarySettingBoolean(String key,String key2,boolean defval) {
        try {
            if (!primarySetting.isNull(key)) {
                JSONObject orderSetting = primarySetting.getJSONObject(key);
                if (!orderSetting.isNull(key2)) {
                    return orderSetting.getBoolean(key2);
                }
            }
        } catch (JSONException ignored) {
        }
        return defval;
    }

    /**
     * Reads buy_from_unit_store from limit_cart and returns false when it is absent or unreadable.
     */
    public Boolean isBuyFromUnitStore() {
        try {
            if (!limitCart.isNull("buy_from_unit_store"))
                return limitCart.getBoolean("buy_from_unit_store");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
public static final Boolean debugEnabled =false;
}
