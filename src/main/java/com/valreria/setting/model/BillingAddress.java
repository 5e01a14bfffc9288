/*
 * Wraps one JSON object holding billing and contact fields for an order. Typed getters read fixed
 * keys from it, put and remove edit it in place, and getJson returns that same object, so edits
 * made through either route are seen by both. Each getter returns an empty string when its key is
 * absent or cannot be read. Two static helpers look up display names: one queries the customer
 * database by id, and the other maps a country code to a string resource.
 */
package com.valreria.setting.model;

import android.content.Context;

import com.valreria.setting.R;
import com.valreria.setting.database.CustomerDatabase;
import com.valreria.setting.database.CustomerRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingAddress {

    /**
     * Backing store for every getter; both constructors replace this initial object.
     */
    JSONObject data = new JSONObject();

    /**
     * A missing key makes getString throw, and the catch returns the empty default; the other
     * single-key getters below follow the same pattern.
     */
    public String getAddress1(){
        String str = "";
        try {
            str = this.data.getString("address_1");
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getCity(){
        String str = "";
        try {
            str = this.data.getString("city");
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getCountry(){
        String str = "";
        try {
            str = this.data.getString("country");
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getCustomerNote(){
        String value = "";
        try {
            value = this.data.getString("customer_note");
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
            return value;
        }
    }

    public String getEmail(){
        String str = "";
        try {
            str = this.data.getString("email");
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getFirstName(){
        String str = "";
        try {
            str = this.data.getString("first_name");
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getLastName(){
        String str = "";
        try {
            str = this.data.getString("last_name");
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Returns the live backing object rather than a copy, so changes made to it show up in this
     * address.
     */
    public JSONObject getJson(){
        return this.data;
    }

    public String getPhone(){
        String str = "";
        try {
            str = this.data.getString("phone");
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getPostcode(){
        String str = "";
        try {
            str = this.data.getString("postcode");
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getState(){
        String str = "";
        try {
            str = this.data.getString("state");
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }


    public BillingAddress (){
        this.data = new JSONObject();
    }

    /**
     * Keeps the given object as the store without copying it, so the caller and this address share
     * later edits.
     */
    public BillingAddress(JSONObject json){
        this.data = json;
    }

    /**
     * A JSONException from put, such as one raised for a non-finite number, is only logged and
     * leaves the store unchanged.
     */
    public void put(String key,Object vlu){
        try {
            this.data.put(key,vlu);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void remove(String key){
      this.data.remove(key);
    }

    /**
     * Same as put, for a text value.
     */
    public void putValue(String key, String value) {
        put(key, value);
    }

    /**
     * Same as put, for the options chosen in a multiple-choice field.
     */
    public void putArray(String key, JSONArray values) {
        put(key, values);
    }

    /**
     * Same as getJson.
     */
    public JSONObject toJson() {
        return this.data;
    }

    /**
     * Opens the customer database, queries for records whose id matches through SQL like, closes
     * the database, and returns the first record's name.
     */
    public static String getNameById(Context cntxt,String id){
        List<CustomerRecord> cres;
        String catName = "";
        CustomerDatabase db = new CustomerDatabase(cntxt);
        db.open();

        // quotes are doubled so the id stays inside the SQL string literal
        String safeId = id == null ? null : id.replace("'", "''");
        cres = db.getRecords("id like'" + safeId + "'");
        db.close();
        // With no matching record the empty-string default is returned.
        if (cres.size()>0)
            catName = cres.get(0).getName();
        return catName;
    }

    /**
     * Only the code IR maps to a localized name; any other code yields an empty string.
     */
    public static String getCountryName(Context cntxt,String vlu){
        String catName = "";
        if (vlu.equals("IR"))
            catName=cntxt.getResources().getString(R.string.iran);
         return catName;
    }

    /**
     * General form of the fixed getters: reads any key and returns an empty string when it is
     * missing.
     */
    public String getString(String key) {
        String str = "";
        try {
            str = this.data.getString(key);
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }
}
