/*
 * Reads settings from a JSON string. The SMS flag and field are parsed once in the constructor,
 * while the login field's input type and title are looked up on demand by reparsing the same
 * string's register_form array. Each lookup falls back to a default on a JSON error or when no
 * entry matches.
 */
package com.valreria.module_submitorder.dialog;

import android.content.Context;

import com.valreria.setting.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsConfig {

    private int smsEnabled;

    private String smsField;

    private String json;

    public SmsConfig(String json) {
        this.json = json;

        try {
            // If the JSON is invalid or the valreria_sms block or its keys are missing, SMS counts
            // as disabled (0) with an empty field.
            JSONObject jsonObject = new JSONObject(json);
            JSONObject smsObject = jsonObject.getJSONObject("valreria_sms");
            // getInt also accepts a numeric string such as "1"; any other value throws and leads
            // to the defaults.
            smsEnabled = smsObject.getInt("enable");
            smsField = smsObject.getString("field");
        } catch (Exception ex) {
            smsEnabled = 0;
            smsField = "";
            ex.printStackTrace();
        }
    }

    public int getSmsEnabled() {
        return smsEnabled;
    }

    public String getSmsField() {
        return smsField;
    }

    /**
     * Uses the first register_form entry whose trimmed key is user_login and converts its type
     * through FormField2.toInputType; with no such entry or a JSONException it converts
     * FormField2.DEFAULT_TYPE instead.
     */
    public int getLoginFieldType() {

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray inputs = jsonObject.getJSONArray("register_form");
            for (FormField2 input : FormField2.fromJsonArray(inputs)) {
                if (input.getKey().trim().equals("user_login".trim())) {
                    return FormField2.toInputType(input.getType());
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return FormField2.toInputType(FormField2.DEFAULT_TYPE);
    }

    /**
     * Does the same search as getLoginFieldType but returns the entry's title, or the
     * customer_title_login string resource when nothing matches or parsing fails.
     */
    public String getLoginTitle(Context context) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray inputs = jsonObject.getJSONArray("register_form");
            for (FormField2 input : FormField2.fromJsonArray(inputs)) {
                if (input.getKey().trim().equals("user_login".trim())) {
                    return input.getTitle();
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return context.getResources().getString(R.string.customer_title_login);
    }
}
