/*
 * Describes one payment option and builds lists of them from JSON text. parseList parses a JSON
 * array and passes each element to parse, which copies six string fields by fixed key. Parsing is
 * lenient. A field that fails to read is left null along with every field after it, and a bad
 * array element stops the list at that point.
 */
package com.valreria.setting.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentGateway {
    /**
     * Key names and the expected enabled value used with the gateway JSON.
     */
    public static String VALUE_YES = "yes";
    public static String KEY_ID = "id";
    public static String KEY_TITLE = "title";
    public static String KEY_ENABLED = "enabled";
    public static String KEY_DESCRIPTION = "description";
    public static String KEY_METHOD_TITLE = "method_title";
    public static String KEY_ICON = "icon";


    /**
     * Starts as the text True and is not set by parse, so parsed gateways keep this value.
     */
    public String active="True";
    public String description;
    public String enabled;
    public String icon;
    public String id;
    public String methodTitle;
    public String title;

    public PaymentGateway(){

    }

    public String getDescription(){
        return this.description;
    }

    public String getEnabled(){
        return this.enabled;
    }

    public String getIcon(){
        return this.icon;
    }

    public String getId(){
        return this.id;
    }

    public String getMethodTitle(){
        return this.methodTitle;
    }

    public String getActive(){
        return this.active;

    }
    public String getTitle(){
        return this.title;
    }

    /**
     * Returns the gateways parsed before any error; input that is not a JSON array gives an empty
     * list.
     */
    public static List<PaymentGateway> parseList(String array) {
        List<PaymentGateway> vm=new ArrayList<>();
        try {
            JSONArray lvs = new JSONArray(array);
            for (int ii = 0; ii < lvs.length(); ii++){
                JSONObject vrjso = lvs.getJSONObject(ii);
                vm.add(parse(vrjso));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vm;
    }
    /**
     * Reads id, title, description, enabled, method_title and icon in that order, and the first
     * missing key throws. For example, an object without description keeps id and title but leaves
     * the last four fields null. The object is returned either way.
     */
    public static PaymentGateway parse(JSONObject vrjso){
        PaymentGateway var=new PaymentGateway();
        try {
            var.id = vrjso.getString(KEY_ID);
            var.title = vrjso.getString(KEY_TITLE);
            var.description = vrjso.getString(KEY_DESCRIPTION);
            var.enabled = vrjso.getString(KEY_ENABLED);
            var.methodTitle = vrjso.getString(KEY_METHOD_TITLE);
            var.icon = vrjso.getString(KEY_ICON);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return var;
    }



}
