/*
 * Model of one field of the order form, read with the same keys and defaults as FormField2.
 * parseFields maps a JSON array to fields in order, and parseOptions reuses FormField2's reader.
 * The getters return the raw texts, and several are aliases for the same value.
 */
package com.valreria.module_submitorder.dialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One field of the server-defined order form ("order_form" of /valreria/get_order_form). The
 * entries have the same keys as the register form's (see FormField2), with the billing key of the
 * order (first_name, address_1, state, country, ...) under "meta_key".
 */
public class FormField {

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

    public FormField(JSONObject json) {
        // Every field defaults to "" when missing, so a flag check for "1" treats an absent flag
        // as off.
        key = json.optString("meta_key", "");
        title = json.optString("title", "");
        type = json.optString("type", "");
        // A missing input type becomes "text", so FormField2.getInputType gives the plain text
        // keyboard.
        inputType = json.optString("input_type", FormField2.DEFAULT_TYPE);
        value = json.optString("value", "");
        required = json.optString("required", "");
        active = json.optString("active", "");
        editable = json.optString("editable", "");
        validation = json.optString("validation", "");
        // When options is sent as a real array, optString keeps its JSON text, such as ["a","b"].
        // The "[]" default lets parseOptions return an empty list without logging an error.
        options = json.optString("options", "[]");
    }

    /**
     * Reads every field of the array in order; an entry that is not an object stops the parse.
     */
    public static List<FormField> parseFields(JSONArray array) throws JSONException {
        List<FormField> fields = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws for an entry that is not an object. The exception leaves the
            // method, so the caller gets no partial list.
            fields.add(new FormField(array.getJSONObject(i)));
        }
        return fields;
    }

    /**
     * Same as FormField2.parseOptions.
     */
    public static List<String> parseOptions(String options) {
        return FormField2.parseOptions(options);
    }

    public String getKey() {
        return key;
    }

    /**
     * Same as getKey.
     */
    public String getName() {
        return key;
    }

    /**
     * The title, shown as the hint of the field.
     */
    public String getHint() {
        return title;
    }

    /**
     * Same as getHint.
     */
    public String getLabel() {
        return title;
    }

    /**
     * The widget: "text", "paragraph", "list", "radio_button", "chack_box" or "map".
     */
    public String getType() {
        return type;
    }

    /**
     * The keyboard type, for FormField2.getInputType.
     */
    public String getInputTypeCode() {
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
     * "1" when the field is shown.
     */
    public String getShown() {
        return active;
    }

    public String getEditable() {
        return editable;
    }

    public String getValidation() {
        // This is the raw validation name. FormField2 defines "email" and "mobile" as the values
        // it knows.
        return validation;
    }

    /**
     * The options as the JSON array text the server sent, for parseOptions.
     */
    public String getOptions() {
        return options;
    }
}
