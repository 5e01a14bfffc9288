/*
 * Builds the server endpoint URLs, each being the base URL from ApiUrls.resolveBaseUrl plus a
 * fixed path, and the POST bodies for login, user edit and mobile requests. Each body is a single
 * form pair named in, whose value is a JSON object as text, using the keys nameKarbari and ramz
 * for username and password.
 */
package com.valreria.module_submitorder.request;

import android.content.Context;
import android.net.Uri;

import com.valreria.setting.api.ApiUrls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

    public static String getGeneratePasswordUrl(Context context, String name) {
        // For the name ali, the finished query after encoding is
        // in=%7B%22nameKarbari%22%3A%22ali%22%7D.
        JSONObject obj = new JSONObject();
        try {
            obj.put("nameKarbari", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is URL-encoded and appended to the query string.
        return ApiUrls.resolveBaseUrl(context) + "/valreria/generate_password?in=" + Uri.encode(obj.toString());
    }

    public static String getRegisterFormUrl(Context context) {
        return ApiUrls.resolveBaseUrl(context) + "/valreria/get_register_form";
    }

    public static String getLoginRegisterFormUrl(Context context) {
        return ApiUrls.resolveBaseUrl(context) + "/valreria/login_register_form";
    }

    public static String getRegisterSmsUrl(Context context) {
        return ApiUrls.resolveBaseUrl(context) + "/valreria/register_sms";
    }

    public static String getRegisterUrl(Context context) {
        return ApiUrls.resolveBaseUrl(context) + "/valreria/register";
    }

    /**
     * Api url to edit a user
     */
    public static String getUserEditUrl(Context context) {
        return ApiUrls.resolveBaseUrl(context) + "/valreria/user_edit";
    }

    public static String getOrderFormUrl(Context context) {
        return ApiUrls.resolveBaseUrl(context) + "/valreria/get_order_form";
    }

    /**
     * convert {@link JSONObject} to request parameters
     */
    public static ArrayList<NameValuePair> toLoginParams(JSONObject params) {
        // Renames keys in the caller's object in place: user_login and user_pass are removed and
        // their values added back as nameKarbari and ramz, and an absent or JSON-null value
        // becomes an empty string. For {"user_login":"a","user_pass":"b","email":"e"}, the posted
        // JSON holds email e, nameKarbari a and ramz b.
        String username = "", password = "";
        try {
            if (!params.isNull("user_login")) {
                username = params.getString("user_login");
            }

            if (!params.isNull("user_pass")) {
                password = params.getString("user_pass");
            }

            params.remove("user_login");
            params.remove("user_pass");

            params.put("nameKarbari", username);
            params.put("ramz", password);

        } catch (JSONException e) {
        }
        // If a JSONException stops the renaming partway, the object is posted as it stands at that
        // point.
        ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("in", params.toString()));
        return postData;
    }

    /**
     * convert {@link JSONObject} to request parameters
     */
    public static ArrayList<NameValuePair> userEditParams(String id, String password, JSONObject params) {
        // Adds ID and ramz to the caller's object in place, replacing any values already stored
        // under those keys.
        try {
            params.put("ID", id);
            params.put("ramz", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("in", params.toString()));
        return postData;
    }

    /**
     * Builds the same login body from plain strings; org.json's put removes the key when the value
     * is null, so a null username or password is left out.
     */
    public static ArrayList<NameValuePair> loginParams(String username, String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("nameKarbari", username);
            obj.put("ramz", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("in", obj.toString()));

        return postData;
    }


    /**
     * Posts {"mobile": value} as the in parameter.
     */
    public static ArrayList<NameValuePair> mobileParams(String mobile) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("mobile", mobile);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("in", obj.toString()));
        return postData;
    }
}
