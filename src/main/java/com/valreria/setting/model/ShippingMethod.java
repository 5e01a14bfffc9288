/*
 * Represents one shipping choice with id, label, method id and cost, all kept as text. Instances
 * come from the four-argument constructor or from parse, which reads those keys from a JSON
 * object. parseList applies parse to each element of a JSON array string.
 */
package com.valreria.setting.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingMethod {

    public static String KEY_ID = "id";
    public static String KEY_METHOD_ID = "method_id";
    public static String KEY_LABEL = "label";
    public static String KEY_COST = "cost";

    public String cost;

    public String id;
    public String label;
    public String methodId;

    /**
     * Arguments are taken in the order id, label, method id, then cost.
     */
    public ShippingMethod(String id ,String lbl,String methodid,String price){
        this.id = id;
        this.label = lbl;
        this.methodId = methodid;
        this.cost=price;
    }

    public ShippingMethod(){

    }

    public String getCost(){
        return this.cost;
    }

    public String getId(){
        return this.id;
    }

    public String getLabel(){
        return this.label;
    }


    /**
     * A malformed array or a non-object element ends the loop, and the methods parsed so far are
     * returned.
     */
    public static List<ShippingMethod> parseList(String array) {

        List<ShippingMethod> vm=new ArrayList<ShippingMethod>();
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
     * Reads id, label, method_id and cost in that order. A missing key stops the reads there and
     * leaves later fields null, but the partly filled object is still returned.
     */
    public static ShippingMethod parse(JSONObject vrjso){
        ShippingMethod var=new ShippingMethod();
        try {
            var.id = vrjso.getString(KEY_ID);
            var.label = vrjso.getString(KEY_LABEL);
            var.methodId = vrjso.getString(KEY_METHOD_ID);
            var.cost = vrjso.getString(KEY_COST);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return var;
    }


}
