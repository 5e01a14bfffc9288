/*
 * Model of one register-form field plus the helpers the forms share. The constructor reads every
 * key with a default and keeps options as JSON text. parseOptions turns that text into labels,
 * toInputType maps the input type to an Android keyboard, and the static checks validate email and
 * mobile entries. emailDomain builds the domain part of a generated email.
 */
package com.valreria.module_submitorder.dialog;

import android.net.Uri;
import android.text.InputType;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One field of the server-defined register form ("register_form" of /valreria/get_register_form),
 * e.g. {"meta_key":"first_name","title":"Name","type":"text","input_type":"text","value":"",
 * "required":"1","active":"1","editable":"1","validation":"","options":[]}. Flags are the texts
 * "1" and "0"; a key the server leaves out reads as "".
 */
public class FormField2 {

    /**
     * These are the validation names compared against getValidation.
     */
    public static final String VALIDATION_EMAIL = "email";
    public static final String VALIDATION_MOBILE = "mobile";
    /**
     * This is also FormField's default input type, so both models fall back to the plain text
     * keyboard.
     */
    public static final String DEFAULT_TYPE = "text";

    private String key;
    private String title;
    private String type;
    private String inputType;
    private String value;
    private String required;
    private String active;
    private String editable;
    private String validation;
    private String options;

    public FormField2(JSONObject json) {
        key = json.optString("meta_key", "");
        title = json.optString("title", "");
        type = json.optString("type", "");
        inputType = json.optString("input_type", DEFAULT_TYPE);
        value = json.optString("value", "");
        required = json.optString("required", "");
        active = json.optString("active", "");
        editable = json.optString("editable", "");
        validation = json.optString("validation", "");
        // When the server sends a real array, optString stores its JSON text. A missing key gives
        // "[]", which parses to no options.
        options = json.optString("options", "[]");
    }

    /**
     * Reads every field of the array in order; an entry that is not an object stops the parse.
     */
    public static List<FormField2> parseFields(JSONArray array) throws JSONException {
        List<FormField2> fields = new ArrayList<>();
        // A non-object entry throws out of the loop, so no partial list is returned.
        for (int i = 0; i < array.length(); i++) {
            fields.add(new FormField2(array.getJSONObject(i)));
        }
        return fields;
    }

    /**
     * Same as parseFields.
     */
    public static List<FormField2> parseList(JSONArray array) throws JSONException {
        return parseFields(array);
    }

    /**
     * Same as parseFields.
     */
    public static List<FormField2> fromJsonArray(JSONArray array) throws JSONException {
        return parseFields(array);
    }

    /**
     * The option texts of a list, radio or check-box field, from the JSON array text getOptions
     * returns; text that is not such an array gives no options.
     */
    public static List<String> parseOptions(String options) {
        List<String> result = new ArrayList<>();
        try {
            // Text that is not a JSON array, such as "", throws here. The error is printed and the
            // result is empty.
            JSONArray array = new JSONArray(options);
            for (int i = 0; i < array.length(); i++) {
                // getString turns a number entry into text, so [1,"b"] gives "1" and "b".
                result.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The keyboard for a field's input type: "number", "phone"/"mobile", "email" and "password"
     * get their own keyboards, anything else plain text.
     */
    public static int toInputType(String inputType) {
        // The text is trimmed, so " number " still gets the number keyboard. Matching is
        // case-sensitive, so "Number" falls to plain text.
        switch (inputType.trim()) {
            case "number":
                return InputType.TYPE_CLASS_NUMBER;
            case "phone":
            case "mobile":
                return InputType.TYPE_CLASS_PHONE;
            case "email":
                // The text class and its variation are combined with a bitwise or to make one
                // input type value.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case "password":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * Same as toInputType.
     */
    public static int getInputType(String inputType) {
        return toInputType(inputType);
    }

    public static boolean isValidEmail(String email) {
        // matches needs the whole text to fit the pattern, so a trailing space fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * An Iranian mobile number: 09 and nine digits, or the same with +98 or 98 in place of the 0.
     */
    public static boolean isValidMobile(String mobile) {
        // After trimming, "09121234567" passes. "+989121234567" and "989121234567" pass too, but
        // "9121234567" and "0912123456" fail.
        return mobile.trim().matches("(\\+98|98|0)9\\d{9}");
    }

    /**
     * "@" and the shop's host, e.g. "@shop.example" for "http://shop.example/", to make an email
     * address for a user who registers without one.
     */
    public static String emailDomain(String baseUrl) {
        // Text without a scheme, such as "shop.example", has no host, so the whole text is used
        // and gives "@shop.example". With a scheme, a port or path is left out.
        String host = Uri.parse(baseUrl).getHost();
        return "@" + (host == null ? baseUrl : host);
    }

    public String getKey() {
        // This is the "meta_key" value, or "" when the server left it out.
        return key;
    }

    /**
     * Same as getKey: the user meta key the value is saved under.
     */
    public String getMetaKey() {
        return key;
    }

    /**
     * Same as getKey.
     */
    public String getName() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same as getTitle.
     */
    public String getLabel() {
        return title;
    }

    /**
     * Same as getTitle.
     */
    public String getHint() {
        return title;
    }

    /**
     * The widget: "text", "paragraph", "list", "radio_button", "chack_box" or "map".
     */
    public String getType() {
        return type;
    }

    /**
     * The keyboard type, for toInputType.
     */
    public String getInputType() {
        return inputType;
    }

    public String getValue() {
        return value;
    }

    /**
     * Same as getValue.
     */
    public String getDefaultValue() {
        return value;
    }

    public String getRequired() {
        // This is the raw flag text "1", "0" or "", not a boolean.
        return required;
    }

    /**
     * "1" when the field is shown and sent.
     */
    public String getActive() {
        return active;
    }

    /**
     * Same as getActive.
     */
    public String getVisible() {
        return active;
    }

    /**
     * Same as getActive.
     */
    public String getEnabled() {
        return active;
    }

    public String getEditable() {
        // This is the raw flag text. A missing key reads as "".
        return editable;
    }

    public String getValidation() {
        return validation;
    }

    /**
     * The options as the JSON array text the server sent, for parseOptions.
     */
    public String getOptions() {
        return options;
    }
}
