/*
 * Builds the endpoint URLs and request bodies the app sends to its shop server. Almost every URL
 * method starts from resolveBaseUrl, which reads the stored module JSON and URLs through
 * PrefHelper, so those preferences have to be saved before any URL is built. GET-style calls carry
 * their parameters in the query string, often as a JSON object under "in", and some pass through
 * encodeUrl. POST bodies come back as NameValuePair lists, usually a single "in" pair holding a
 * JSON string. The order helpers near the end split and reshape a billing JSON into the JSON
 * shapes createOrderParams takes, and most methods print and swallow exceptions instead of
 * throwing them.
 */
package com.valreria.setting.api;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.prefs.PrefHelper;

public class ApiUrls {

    public static String version = "1.3";

    /**
     * Serializes the credentials to JSON, Base64-encodes them without line breaks, and then
     * Uri-encodes the result so the Base64 characters "+", "/" and "=" become percent escapes. The
     * whole URL then goes through encodeUrl, which treats "%" as allowed, so those escapes are not
     * encoded a second time.
     */
    public static String loginWebViewUrl(Context con, String username, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nameKarbari", username);
            jsonObject.put("ramz", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String apikey = jsonObject.toString();
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so non-ASCII
        // usernames become multi-byte sequences before Base64.
        String encodeStr = Uri.encode(Base64.encodeToString(apikey.getBytes(), Base64.NO_WRAP));

        String url = resolveBaseUrl(con) + "/?valreria_login_web_view&api_key=" + encodeStr;
        return encodeUrl(url);
    }

    /**
     * Unlike loginWebViewUrl, the JSON is not Base64-encoded: Uri.encode escapes the braces,
     * quotes and colons, so the JSON travels as one query value. If building the JSON fails, the
     * method returns the initial empty string.
     */
    public static String loginUrl(Context con, String username, String password) {
        String fullUrl = "";
        try {
            JSONObject jsonIn = new JSONObject();
            jsonIn.put("nameKarbari", username);
            jsonIn.put("ramz", password);
            String loginJson = jsonIn.toString();
            String wooLink = resolveBaseUrl(con) + "?GET_login";
            fullUrl = wooLink + "&in=" + Uri.encode(loginJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fullUrl;
    }

    public static String logoutWebViewUrl(Context con) {
        String url = resolveBaseUrl(con) + "/?valreria_logout_web_view";
        return encodeUrl(url);
    }


    public static String forgetPasswordUrl(
            Context con, String email) {
        return resolveBaseUrl(con) + "?hami_forget&in=" + Uri.encode("{\"nameKarbari\":" + JSONObject.quote(email) + "}");
    }

    /**
     * Same hand-built pattern with three quoted fields. The commas and keys are literals and every
     * value goes through quote, so the JSON stays valid for any input strings.
     */
    public static String changePasswordUrl(Context con, String username, String OldPassword, String newPassword) {
        return resolveBaseUrl(con) + "?hami_changepass&in=" + Uri.encode("{\"nameKarbari\":" + JSONObject.quote(username) +
                ",\"old_ramz\":" + JSONObject.quote(OldPassword) +
                ",\"new_ramz\":" + JSONObject.quote(newPassword) + "}");
    }


    public static String postsUrl(Context con, int count, int lastCount) {
        // Integers need no quoting, so plain concatenation gives valid JSON. With count 10 and
        // lastCount 20, encodeUrl turns the query into in=%7B%22Count%22:10,%22LastCount%22:20%7D,
        // because ":" and "," are in its allowed set and braces and quotes are not.
        String jsonParams = "{\"Count\":" + String.valueOf(count) + "," +
                "\"LastCount\":" + String.valueOf(lastCount) +
                "}";
        PrefHelper pref = new PrefHelper(con);
        String url = resolveBaseUrl(con) + "?gpost&in=" + jsonParams;
        url = encodeUrl(url);
        return url;
    }

    /**
     * JSONObject escapes the category string inside the JSON. The whole URL, including the raw
     * JSON, is then escaped once by encodeUrl.
     */
    public static String postsByCatUrl(
            Context con, int count, int lastCount, String cat) {
        JSONObject inJson = new JSONObject();
        try {
            inJson.put("Count", count);
            inJson.put("LastCount", lastCount);
            inJson.put("Cat", cat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String inParam = inJson.toString();
        String urlPost = resolveBaseUrl(con) +
                "/?gpostcat&in=" + inParam;
        return encodeUrl(urlPost);
    }


    /**
     * postId is appended with no encoding, so the caller has to pass a value that is already
     * URL-ready.
     */
    public static String postUrl(Context con, String postId) {
        return resolveBaseUrl(con) + "/?p=" + postId;
    }

    public static String postByIdUrl(Context con, int postId) {
        // For postId 42, the query becomes ?apost&in=%7B%22post_id%22:42%7D after encodeUrl.
        String strIn = "?apost&in={\"post_id\":" + postId + "}";
        return encodeUrl(resolveBaseUrl(con) + strIn);
    }


    public static String categoriesUrl(Context con) {
        String catLink = resolveBaseUrl(con) + "?cats";
        return (catLink);
    }

    /**
     * Like postUrl, the product id is concatenated raw.
     */
    public static String productUrl(Context con, String productId) {
        return resolveBaseUrl(con) + "/?woo2app_product_one=" + productId;
    }

    /**
     * The endpoint flag gets an empty value and the word travels as a separate search_word
     * parameter. encodeUrl escapes spaces and non-ASCII characters, but characters in its allowed
     * set, such as "&", "=" and "+", pass through unchanged inside the word.
     */
    public static String searchProductsUrl(Context con, String searchWord) {
        String url =
                "&search_word=" + searchWord;
        String inTotalUrl =
                resolveBaseUrl(con) +
                        "/?woo2app_product_search=" + url;
        return encodeUrl(inTotalUrl);
    }

    /**
     * lastCount is sent under the name "page". priced is appended after a bare "&", so callers
     * must pass a ready-made key=value fragment. None of these values is encoded and the URL skips
     * encodeUrl.
     */
    public static String allProductsUrl(Context con, int count, int lastCount, String priced, String by_product) {
        String inParams = "&count=" + String.valueOf(count) +
                "&page=" + String.valueOf(lastCount) +
                "&author=" + by_product +
                "&" + priced;
        String inTotalUrl =
                resolveBaseUrl(con) +
                        "/?woo2app_product_all" + inParams;
        return inTotalUrl;
    }

    public static String productsByCatUrl(Context con, int count, int lastCount, String currentCatId, String priced) {
        String cat = currentCatId;
        try {
            // URLEncoder applies form encoding, so "men shoes" becomes "men+shoes" and non-ASCII
            // text becomes UTF-8 percent escapes. If the charset were rejected, the raw id would
            // be kept. The value is sent under the name "tag".
            cat = currentCatId = URLEncoder.encode(currentCatId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String inParams =
                "&count=" + String.valueOf(count) +
                        "&page=" + String.valueOf(lastCount) +
                        "&tag=" + cat +
                        "&" + priced;

        String inTotalUrl =
                resolveBaseUrl(con) +
                        "/?woo2app_product_cat" + inParams;
        return inTotalUrl;
    }

    /**
     * Hits the same woo2app_product_cat endpoint as productsByCatUrl, but sends the encoded
     * category as "cat" and adds an author parameter.
     */
    public static String productsByCatAuthorUrl(Context con, int count, int lastCount, String currentCatId, String priced, String by_product) {
        String cat = currentCatId;
        try {
            cat = currentCatId = URLEncoder.encode(currentCatId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String inParams =
                "&count=" + String.valueOf(count) +
                        "&page=" + String.valueOf(lastCount) +
                        "&cat=" + cat +
                        "&author=" + by_product +
                        "&" + priced;
        String inTotalUrl =
                resolveBaseUrl(con) + "/?woo2app_product_cat"
                        + inParams;
        return inTotalUrl;
    }


    /**
     * Returns a one-pair POST body whose "in" value is the JSON. The credentials and invitor are
     * placed in the JSON unencoded.
     */
    public static ArrayList<NameValuePair> registrationParams(String username,
                                                              String password,
                                                              String invitor) {
        JSONObject jsonIn = null;
        try {
            jsonIn = new JSONObject();
            jsonIn.put("nameKarbari", username);
            jsonIn.put("ramz", password);
            jsonIn.put("invitor", invitor);

        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("in", jsonIn.toString()));
        return pairs;
    }


    public static String postCustomerUrl(Context con) {
        String wooLink = resolveBaseUrl(con) + "/?POST_customer";
        return wooLink;
    }

    public static String putCustomerUrl(Context con) {
        String wooLink = resolveBaseUrl(con) + "/?PUT_customer";
        return wooLink;
    }


    /**
     * The free-text fields (names, phone, address, city, state) are form-encoded with URLEncoder
     * before they go into the JSON, so "Ali Reza" is sent as "Ali+Reza". email, username, password
     * and postcode go in unchanged.
     */
    public static ArrayList<NameValuePair> customerParams(
            String email, String first_name, String last_name,
            String username, String password, String phone,
            String address_1, String city,
            String state, String postcode) {
        JSONObject postParams = null;
        try {
            postParams = new JSONObject();
            postParams.put("email", email);
            // URLEncoder.encode throws on a null argument, and the catch below swallows it. The
            // JSON then keeps only the keys put before the failing field.
            postParams.put("first_name", URLEncoder.encode(first_name, "utf-8"));
            postParams.put("last_name", URLEncoder.encode(last_name, "utf-8"));
            postParams.put("nameKarbari", username);
            postParams.put("ramz", password);
            postParams.put("phone", URLEncoder.encode(phone, "utf-8"));
            postParams.put("address", URLEncoder.encode(address_1, "utf-8"));
            postParams.put("city", URLEncoder.encode(city, "utf-8"));
            postParams.put("state", URLEncoder.encode(state, "utf-8"));
            postParams.put("postcode", postcode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("in", postParams.toString()));
        return pairs;
    }


    /**
     * Nests the ids as {"filter":{"customer_id":...,"order_id":...}}. Unlike the other body
     * builders, it returns null on failure, so callers must handle a null list.
     */
    public static ArrayList<NameValuePair> orderFilterParams(String cusId, String orderId) {
        JSONObject filterParams = null;
        try {
            filterParams = new JSONObject();
            filterParams.put("customer_id", cusId);
            filterParams.put("order_id", orderId);
            ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
            JSONObject inParams = new JSONObject();
            inParams.put("filter", filterParams);
            pairs.add(new BasicNameValuePair("in", inParams.toString()));
            return pairs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same encoding scheme as customerParams, except that phone is sent unencoded here and the
     * customer is identified by a numeric id.
     */
    public static ArrayList<NameValuePair> updateCustomerParams(
            int id, String password, String first_name, String last_name,
            String phone, String address_1, String city,
            String state, String postcode) {
        JSONObject postParams = null;
        try {
            postParams = new JSONObject();
            postParams.put("id", id);
            postParams.put("ramz", password);
            postParams.put("first_name", URLEncoder.encode(first_name, "utf-8"));
            postParams.put("last_name", URLEncoder.encode(last_name, "utf-8"));
            postParams.put("phone", phone);
            postParams.put("address", URLEncoder.encode(address_1, "utf-8"));
            postParams.put("city", URLEncoder.encode(city, "utf-8"));
            postParams.put("state", URLEncoder.encode(state, "utf-8"));
            postParams.put("postcode", postcode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("in", postParams.toString()));
        return pairs;
    }

    public static String orderPayUrl(Context context, String orderId, String orderKey, String orderVer) {
        PrefHelper pref = new PrefHelper(context);

        // The stored login is joined with "$" and Base64-encoded. User "a" with password "b" gives
        // "a$b", which encodes to "YSRi". Uri.encode then escapes any "+", "/" or "=" in the
        // Base64 text.
        String userName = pref.getString3("pref_userlogin", "");
        String pass = pref.getString3("pref_passlogin", "");
        String userNameAndPass = userName + "$" + pass;
        String encodeStr = Uri.encode(Base64.encodeToString(userNameAndPass.getBytes(), Base64.NO_WRAP));


        // The order values are appended raw, and this URL does not go through encodeUrl.
        return resolveBaseUrl(context) + "/?GET_orderpay" + "&order_id=" + orderId +
                "&order_key=" + orderKey +
                "&order_ver=" + orderVer +
                "&api_key=" + encodeStr;
    }


    /**
     * The order, payment-method and shipping-method endpoints below differ only in the query flag
     * appended to the resolved base URL.
     */
    public static String ordersUrl(Context con) {
        String ordersLink = resolveBaseUrl(con) + "/?GET_order";
        return ordersLink;
    }

    public static String createOrderUrl(Context con) {
        return resolveBaseUrl(con) + "/?POST_order";
    }

    public static String payMethodsUrl(Context con) {
        String ordersLink = resolveBaseUrl(con) + "/?GET_pay_methods";
        return ordersLink;
    }

    public static String shippingMethodsUrl(Context con) {
        String ordersLink = resolveBaseUrl(con) + "/?GET_shipping_methods";
        return ordersLink;
    }


    /**
     * The coupon endpoint has no query parameters; couponParams builds the POST body sent with it.
     */
    public static String couponUrl(Context con) {
        String ordersLink = resolveBaseUrl(con) + "/?woo2app_coupon";
        return ordersLink;
    }

    /**
     * Puts items, the coupon code and the credentials first, then reads the stored module JSON. If
     * FeatureFlags fails, the earlier keys are still sent without discount_module.
     */
    public static ArrayList<NameValuePair> couponParams(Context con,
                                                        String couponCode,
                                                        JSONArray items, String userName, String pass) {
        PrefHelper pref = new PrefHelper(con);

        JSONObject jsonIn = null;
        try {
            jsonIn = new JSONObject();
            jsonIn.put("items", items);
            jsonIn.put("coupon_code", couponCode);
            jsonIn.put("nameKarbari", userName);
            jsonIn.put("ramz", pass);
            String mrJsonStr = pref.getString3("json_module", "");
            FeatureFlags ffLags = new FeatureFlags(mrJsonStr);
            jsonIn.put("discount_module", ffLags.getDisRuleUser());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("in", jsonIn.toString()));

        return pairs;
    }


    /**
     * Collects the whole order into one "in" JSON. payload_lines is sent as "shipping_lines",
     * meta_data as "meta", and set_paid stays a string. Three module flags are appended from the
     * stored module JSON.
     */
    public static ArrayList<NameValuePair> createOrderParams(Context con,
                                                             String cusId,
                                                             JSONArray items,
                                                             JSONObject billing,
                                                             JSONObject shipping,
                                                             JSONArray payload_lines,
                                                             String customer_note,
                                                             String payment_method, String payment_method_title,
                                                             String set_paid, JSONArray coupon_lines,
                                                             JSONArray meta_data,
                                                             String userName, String pass
    ) {
        PrefHelper pref = new PrefHelper(con);

        JSONObject jsonIn = null;
        try {
            jsonIn = new JSONObject();
            // This is the first put, so a non-numeric cusId throws NumberFormatException before
            // anything is added. The catch then leaves jsonIn empty, and the body becomes in={}.
            jsonIn.put("customer_id", Integer.parseInt(cusId));
            jsonIn.put("items", items);
            jsonIn.put("billing", billing);
            jsonIn.put("shipping", shipping);
            jsonIn.put("shipping_lines", payload_lines);
            jsonIn.put("customer_note", customer_note);
            jsonIn.put("payment_method", payment_method);
            jsonIn.put("payment_method_title", payment_method_title);
            jsonIn.put("coupon_lines", coupon_lines);
            jsonIn.put("set_paid", set_paid);
            jsonIn.put("meta", meta_data);
            jsonIn.put("nameKarbari", userName);
            jsonIn.put("ramz", pass);
            String mrJsonStr = pref.getString3("json_module", "");
            FeatureFlags ffLags = new FeatureFlags(mrJsonStr);

            jsonIn.put("discount_module", ffLags.getDisRuleUser());
            jsonIn.put("dokan", ffLags.getDokan());
            jsonIn.put("wallet", ffLags.getWalletEnabled());

        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("in", jsonIn.toString()));

        return pairs;
    }


    /**
     * storeId is sent under the key "Post_id". Otherwise the JSON and its encoding follow the same
     * pattern as postsUrl.
     */
    public static String commentsUrl(Context con, int count, int lastCount, int storeId) {
        String jsonParams = "{\"Count\":" + String.valueOf(count) + "," +
                "\"LastCount\":" + String.valueOf(lastCount) + "," +
                "\"Post_id\":" + String.valueOf(storeId) +
                "}";
        String url = resolveBaseUrl(con) + "?gcomments_woo&in=" + jsonParams;
        String srcUrl = encodeUrl(url);
        return srcUrl;
    }

    /**
     * The whole comment, including its content, is serialized into the query string rather than a
     * POST body. encodeUrl leaves "&", "=", "+" and "#" in the content unescaped.
     */
    public static String submitCommentUrl(Context con,
                                          int comment_post_ID,
                                          String comment_author,
                                          String comment_author_email,
                                          String comment_author_url,
                                          String comment_content,
                                          int comment_parent,
                                          int user_id,
                                          String comment_type,
                                          String comment_agent,
                                          JSONObject comment_meta
    ) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("comment_post_id", comment_post_ID);
            jsonParams.put("comment_author", comment_author);
            jsonParams.put("comment_author_email", comment_author_email);
            jsonParams.put("comment_author_url", comment_author_url);
            jsonParams.put("comment_content", comment_content);
            jsonParams.put("comment_parent", comment_parent);
            jsonParams.put("user_id", user_id);
            jsonParams.put("comment_type", comment_type);
            jsonParams.put("comment_agent", comment_agent);
            // On Android, putting a null value removes the key, so a null comment_meta leaves it
            // out of the JSON.
            jsonParams.put("comment_meta", comment_meta);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = resolveBaseUrl(con) + "?scomments_woo&in=" + jsonParams.toString();
        String srcUrl = encodeUrl(url);
        return srcUrl;
    }

    /**
     * userId is appended as a raw path segment of a REST-style route. currentBalanceUrl below
     * follows the same pattern.
     */
    public static String walletUrl(Context con, String userId) {
        String url = resolveBaseUrl(con) + "/wp-json/wp/v2/wallet/" + userId;
        return url;
    }

    public static String currentBalanceUrl(Context con, String userId) {
        return resolveBaseUrl(con) + "/wp-json/wp/v2/current_balance/" + userId;
    }

    /**
     * The vendor and review routes are path-based rather than query-flag-based, and the last two
     * take their id through a store_id query parameter.
     */
    public static String vendorsUrl(Context con) {
        String vendorLink = resolveBaseUrl(con) + "/mr2app/GetVendors";
        return vendorLink;
    }

    public static String submitReviewUrl(Context con) {
        String vendorLink = resolveBaseUrl(con) + "/mr2app/SubmitReview";
        return vendorLink;
    }

    public static String storeReviewsUrl(Context con, int storeId) {
        String vendorLink = resolveBaseUrl(con) + "/valreria/GetStoreReview/?store_id=" + String.valueOf(storeId);
        return vendorLink;
    }

    /**
     * locId is sent under the name store_id, just as storeReviewsUrl sends its store id.
     */
    public static String catVendorsUrl(Context con, int locId) {
        String vendorLink = resolveBaseUrl(con) + "/valreria/GetCatVendors/?store_id=" + String.valueOf(locId);
        return vendorLink;
    }

    public static String settingUrl(Context con) {
        String catLink = resolveBaseUrl(con) + "/?GET_setting";
        return catLink;
    }

    /**
     * Unlike settingUrl, this ignores the module flags and always uses the stored base_url, even
     * when the subdomain mode is on.
     */
    public static String baseSettingUrl(Context con) {
        PrefHelper pref = new PrefHelper(con);
        String catLink = pref.getString3("base_url", "") + "/?GET_setting";
        return catLink;
    }

    // Uses the subdomain URL when the module settings enable it, otherwise the base URL.
    public static String resolveBaseUrl(Context con) {
        // Every URL builder calls this, so each call reparses the module JSON from preferences. A
        // change to base_url, subdomain_url or json_module takes effect on the next call, with no
        // caching in between.
        PrefHelper pref = new PrefHelper(con);
        if (!new FeatureFlags(pref.getString3("json_module", "")).getMultiSubdomain()) {
            return pref.getString3("base_url", "");
        }
        return pref.getString3("subdomain_url", "");
    }

    /**
     * Uses the woocats flag, which is separate from the plain cats flag in categoriesUrl.
     */
    public static String wooCategoriesUrl(Context con) {
        String catLink = resolveBaseUrl(con) + "/?woocats";
        return catLink;
    }

    /**
     * Produces exactly the same {"uid":...} body as uidParams below.
     */
    public static ArrayList<NameValuePair> userParams(String uid) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("in", jsonObject.toString()));
        return pairs;
    }

    public static ArrayList<NameValuePair> uidParams(String uid) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("in", jsonObject.toString()));
        return pairs;
    }

    /**
     * rating, store_id and u_id go in unchanged, and the review title and details are
     * form-encoded.
     */
    public static ArrayList<NameValuePair> reviewParams(
            String uid, String rate, String dokan_review_title, String dokan_review_detail, String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", uid);
            jsonObject.put("rating", rate);
            jsonObject.put("store_id", storeId);
            try {
                // A null title or detail makes URLEncoder throw NullPointerException. Neither the
                // inner catch nor the outer JSONException catch handles it, so it reaches the
                // caller.
                jsonObject.put("dokan-review-title", URLEncoder.encode(dokan_review_title, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("dokan-review-details", URLEncoder.encode(dokan_review_detail, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("in", jsonObject.toString()));
        return pairs;
    }


    public static String makeInviteCodeUrl(Context con) {
        return resolveBaseUrl(con) + "/valreria/make_icode";
    }

    public static String applyInviteCodeUrl(Context con) {
        return resolveBaseUrl(con) + "/valreria/apply_icode";
    }

    public static String getInviteCodeUrl(Context con) {
        return resolveBaseUrl(con) + "/valreria/get_icode";
    }

    public static String googleSignInUrl(Context con) {
        return resolveBaseUrl(con) + "/?woo2app_google_sign_in";
    }

    /**
     * Needs no Context because it ignores the stored base URL and resolves only from the system
     * property or its default.
     */
    public static String oneSignalUrl() {
        String url = "https://push-api.example/api/register_one_signal";
        // The system property shop.push_url points the registration at another server.
        return System.getProperty("shop.push_url", url);
    }

    /**
     * Unlike the other bodies, these are flat form pairs rather than one "in" JSON. They are added
     * in a fixed order and not encoded here.
     */
    public static ArrayList<NameValuePair> oneSignalParams(String appId, String identifier, String deviceType,
                                                           String language, String gameVersion, String deviceModel,
                                                           String deviceOs, String login, String userId,
                                                           String userName) {
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("app_id", appId));
        pairs.add(new BasicNameValuePair("identifier", identifier));
        pairs.add(new BasicNameValuePair("device_type", deviceType));
        pairs.add(new BasicNameValuePair("language", language));
        pairs.add(new BasicNameValuePair("game_version", gameVersion));
        pairs.add(new BasicNameValuePair("device_model", deviceModel));
        pairs.add(new BasicNameValuePair("device_os", deviceOs));
        pairs.add(new BasicNameValuePair("login", login));
        pairs.add(new BasicNameValuePair("user_id", userId));
        pairs.add(new BasicNameValuePair("user_name", userName));
        return pairs;
    }

    /**
     * ids is appended raw, so the caller formats the id list.
     */
    public static String relatedProductsUrl(Context con, String stringIds) {
        return resolveBaseUrl(con) + "/?woo2app_related&ids=" + stringIds;
    }

    public static ArrayList<NameValuePair> googleTokenParams(String token) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("in", jsonObject.toString()));
        return pairs;
    }


    /**
     * Rewraps a stored filter result as {"filter":<result array>,"exist":<flag>}.
     */
    public static ArrayList<NameValuePair> filterParams(String filter_result) {
        JSONObject jsonObject = new JSONObject();
        try {
            // jsonObject is replaced here before the keys are read. If the text parses but lacks
            // "result" or "exist", the body carries the original parsed JSON; if it does not
            // parse, the body is {}.
            jsonObject = new JSONObject(filter_result);

            JSONArray filter = jsonObject.getJSONArray("result");
            Boolean exist = jsonObject.getBoolean("exist");
            jsonObject = new JSONObject();
            jsonObject.put("filter", filter);
            jsonObject.put("exist", exist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("in", jsonObject.toString()));
        return pairs;
    }

    /**
     * Uri.encode keeps letters, digits and the listed characters and escapes the rest as UTF-8
     * percent sequences. URL structure such as ":", "/", "?", "&" and "=" survives, existing "%"
     * escapes are not doubled, and "a b{" becomes "a%20b%7B".
     */
    public static String encodeUrl(String urlStr) {
        String specialChars = "@#&=*+-_.,:!?()/~'%";
        return Uri.encode(urlStr, specialChars);
    }

    // XORs every character with 0x14; applying it twice gives back the input.
    public static String xorChars(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // For example, 'A' (0x41) becomes 'U' (0x55). Only bits 2 and 4 of each UTF-16 unit
            // change, so the length never changes.
            chars[i] ^= 0x14;
        }
        return String.valueOf(chars);
    }

    public static JSONObject encodedBillingParams(JSONObject bill) {
        try {
            // Reparsing from toString gives an independent copy, so the caller's billing object is
            // never modified.
            JSONObject jsonOrigin = new JSONObject(bill.toString());
            JSONObject jsonDecoded = new JSONObject();

            // The free-text fields are form-encoded, while postcode, country, email and phone are
            // copied unchanged. A missing key becomes "" through getStringOrEmpty, so all eleven
            // keys are always present in the result.
            jsonDecoded.put("first_name", URLEncoder.encode(getStringOrEmpty(jsonOrigin, "first_name"), "utf-8"));
            if (!jsonOrigin.isNull("first_name")) jsonOrigin.remove("first_name");

            jsonDecoded.put("last_name", URLEncoder.encode(getStringOrEmpty(jsonOrigin, "last_name"), "utf-8"));
            if (!jsonOrigin.isNull("last_name")) jsonOrigin.remove("last_name");

            jsonDecoded.put("customer_note", URLEncoder.encode(getStringOrEmpty(jsonOrigin, "customer_note"), "utf-8"));
            if (!jsonOrigin.isNull("customer_note")) jsonOrigin.remove("customer_note");

            jsonDecoded.put("address_1", URLEncoder.encode(getStringOrEmpty(jsonOrigin, "address_1"), "utf-8"));
            if (!jsonOrigin.isNull("address_1")) jsonOrigin.remove("address_1");

            jsonDecoded.put("address_2", URLEncoder.encode(getStringOrEmpty(jsonOrigin, "address_2"), "utf-8"));
            if (!jsonOrigin.isNull("address_2")) jsonOrigin.remove("address_2");

            jsonDecoded.put("city", URLEncoder.encode(getStringOrEmpty(jsonOrigin, "city"), "utf-8"));
            if (!jsonOrigin.isNull("city")) jsonOrigin.remove("city");

            jsonDecoded.put("state", URLEncoder.encode(getStringOrEmpty(jsonOrigin, "state"), "utf-8"));
            if (!jsonOrigin.isNull("state")) jsonOrigin.remove("state");

            jsonDecoded.put("postcode", getStringOrEmpty(jsonOrigin, "postcode"));
            if (!jsonOrigin.isNull("postcode")) jsonOrigin.remove("postcode");

            jsonDecoded.put("country", getStringOrEmpty(jsonOrigin, "country"));
            if (!jsonOrigin.isNull("country")) jsonOrigin.remove("country");

            jsonDecoded.put("email", getStringOrEmpty(jsonOrigin, "email"));
            if (!jsonOrigin.isNull("email")) jsonOrigin.remove("email");

            jsonDecoded.put("phone", getStringOrEmpty(jsonOrigin, "phone"));
            if (!jsonOrigin.isNull("phone")) jsonOrigin.remove("phone");

            return jsonDecoded;
        } catch (Exception e) {
            e.printStackTrace();
            // A null bill or an encoding failure ends here, and callers receive null instead of a
            // partial object.
            return null;
        }
    }


    /**
     * Complements encodedBillingParams: after dropping the eleven standard keys, every remaining
     * billing entry becomes a {"key":...,"val":...} object. For example,
     * {"first_name":"A","vat":"123"} yields [{"key":"vat","val":"123"}].
     */
    public static JSONArray metaArray(JSONObject jsonObjectBill) {
        JSONArray jsonMeta = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject billingMeta = new JSONObject(jsonObjectBill.toString());
            if (!billingMeta.isNull("first_name")) billingMeta.remove("first_name");
            if (!billingMeta.isNull("last_name")) billingMeta.remove("last_name");
            if (!billingMeta.isNull("customer_note")) billingMeta.remove("customer_note");
            if (!billingMeta.isNull("address_1")) billingMeta.remove("address_1");
            if (!billingMeta.isNull("address_2")) billingMeta.remove("address_2");
            if (!billingMeta.isNull("city")) billingMeta.remove("city");
            if (!billingMeta.isNull("state")) billingMeta.remove("state");
            if (!billingMeta.isNull("postcode")) billingMeta.remove("postcode");
            if (!billingMeta.isNull("country")) billingMeta.remove("country");
            if (!billingMeta.isNull("email")) billingMeta.remove("email");
            if (!billingMeta.isNull("phone")) billingMeta.remove("phone");

            for (Iterator<String> iter = billingMeta.keys(); iter.hasNext(); ) {
                jsonObject = new JSONObject();
                String key = iter.next();
                // getString turns numbers and booleans into their text form. A JSONException
                // partway through returns the entries collected so far.
                String value = billingMeta.getString(key);
                jsonObject.put("key", key);
                jsonObject.put("val", value);
                jsonMeta.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonMeta;
    }

    public static String getStringOrEmpty(JSONObject jsonObject, String nameValue) {
        String newStr = "";
        try {
            // A missing key prints a stack trace and yields "". A numeric value such as 123 comes
            // back as the string "123".
            newStr = jsonObject.getString(nameValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newStr;
    }


    /**
     * Adds each field only when it is non-empty. ("flat_rate","Flat","5000") gives
     * [{"method_id":"flat_rate","method_title":"Flat","total":"5000"}], while three empty strings
     * give an empty array instead of [{}].
     */
    public static JSONArray shippingMethodsArray(String shippingMethodId,
                                                 String shippingMethodTitle, String shippingPrice) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            if (!shippingMethodId.equals("")) {
                jsonObject.put("method_id", shippingMethodId);
            }
            if (!shippingMethodTitle.equals("")) {
                jsonObject.put("method_title", shippingMethodTitle);
            }
            if (!shippingPrice.equals("")) {
                jsonObject.put("total", shippingPrice);
            }
            // An empty JSONObject serializes to "{}", which is how the method detects that no
            // field was set. A null argument throws in equals, is caught, and also leaves the
            // array empty.
            if (!jsonObject.toString().trim().equals("{}")) {
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }


    // Builds a one-element coupon_lines array from a coupon JSON holding id, code and amount.
    public static JSONArray couponLinesArray(String sampleError) {

        try {
            JSONArray couponLines = new JSONArray();
            JSONObject jsonObject = new JSONObject(sampleError);
            JSONObject lineObject = new JSONObject();
            // id and amount are read with getInt, so an amount of 12.5 is truncated to 12. A
            // non-numeric value or missing key makes the method return null rather than an empty
            // array.
            lineObject.put("id", jsonObject.getInt("id"));
            lineObject.put("code", jsonObject.getString("code"));
            lineObject.put("amount", jsonObject.getInt("amount"));
            couponLines.put(lineObject);
            return couponLines;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
