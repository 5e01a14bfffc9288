/*
 * Holds the six text fields of one address and turns them into a flat JSON object with six keys of
 * the same names, and back. fromJson of toJson's output gives the same fields again. The two
 * static flags are shared by the whole process, not by one address. The list and its footer row
 * set editMode before the form opens, and the form sets refresh after it writes.
 */
package com.mivanix.address;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved shipping address, kept as JSON in the value of a KeyValueEntry under
 * CheckoutInfoFragment.userAddressTag. editMode tells UserAddressActivity whether it edits an
 * entry or adds one; refresh tells the checkout that the saved list changed.
 */
public class Address2 {

    /**
     * Read by UserAddressActivity in onCreate and again in saveAddress, so it must be set before
     * the form starts and stay unchanged while the form is open.
     */
    public static boolean editMode = false;
    /**
     * Set to true after every save and every delete in the form.
     */
    public static boolean refresh = false;

    private String title = "";
    private String state = "";
    private String city = "";
    private String address = "";
    private String postcode = "";
    private String phone = "";

    /**
     * Fills this address from the JSON toJson wrote and returns it; a missing key reads as "".
     */
    public Address2 fromJson(JSONObject json) {
        title = json.optString("title", "");
        state = json.optString("state", "");
        city = json.optString("city", "");
        address = json.optString("address", "");
        postcode = json.optString("postcode", "");
        phone = json.optString("phone", "");
        // Returns this, so a new address can be built and filled in one expression.
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null field drops its key here, because put with a null value removes the mapping;
            // fromJson then reads the missing key back as "".
            json.put("title", title);
            json.put("state", state);
            json.put("city", city);
            json.put("address", address);
            json.put("postcode", postcode);
            json.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * State, city and street in one line, for the list of saved addresses.
     */
    public String getDetails() {
        // Empty parts still add their space: state "", city "A" and address "B" give " A B".
        return state + " " + city + " " + address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
