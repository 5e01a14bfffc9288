/*
 * Models a store customer parsed from a JSON response that has "customer" and "meta" objects, and
 * writes its editable fields back to JSON for an update. getAvatarUrl builds a Gravatar address
 * from an MD5 hex of the email, passing a randomly picked fallback image as the d parameter.
 * getGoogleAvatarUrl instead reads a picture URL stored in preferences.
 */
package com.valreria.setting.model2;

import android.content.Context;
import android.util.Log;

import com.valreria.setting.prefs.PrefHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer {

    public String firstName;
    public String lastName;
    public String phone;
    public String address;
    public String city;
    public String state;
    public String postcode;
    public String email;

    public String username;

    public int id;

    /**
     * Picks one of the nine fallback images at random. nextInt(9) yields 0 to 8, matching the
     * array indices, so adding an entry also needs the bound raised.
     */
    private String randomAvatarUrl() {
        String[] urls = new String[]{
                "http://archive.vendor.example/app-material/avatar/av-1.png",
                "http://archive.vendor.example/app-material/avatar/av-2.png",
                "http://archive.vendor.example/app-material/avatar/av-3.png",
                "http://archive.vendor.example/app-material/avatar/av-4.png",
                "http://archive.vendor.example/app-material/avatar/av-5.png",
                "http://archive.vendor.example/app-material/avatar/av-6.png",
                "http://archive.vendor.example/app-material/avatar/av-7.png",
                "http://archive.vendor.example/app-material/avatar/av-8.png",
                "http://archive.vendor.example/app-material/avatar/av-9.png"
        };
        Random generator = new Random();
        int index = generator.nextInt(9);
        return urls[index];
    }

    public String getAddress() {
        return address;
    }

    /**
     * A new fallback image is picked on each call, so two calls for the same email can return
     * different strings.
     */
    public String getAvatarUrl() {
        return "http://www.gravatar.com/avatar/" + md5Hex(getEmail()) +
                "?d=" + randomAvatarUrl();
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        // A null part is concatenated as the text null, so a missing last name gives the first
        // name, a space and then the four characters null.
        return  getFirstName() + " " + getLastName();

    }

    public int getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostcode() {
        return postcode;
    }
    public String getState() {
        return state;
    }

    public String getUsername() {
        return username;
    }


    /**
     * Reads the stored picture URL, defaulting to "", and passes it to Product.encodeUrl.
     */
    public String getGoogleAvatarUrl(Context context) {
        PrefHelper h=new PrefHelper(context);
        String url = h.getString3("pref_urlpicgoogle", "");
        return Product.encodeUrl(url);
    }

    /**
     * Hashes the platform-default bytes of message and hex-encodes each digest byte. b & 0xFF
     * turns a negative byte such as -1 into 255, so toHexString gives "ff", and single digits are
     * zero-padded, e.g. 10 becomes "0a", giving 32 characters for the 16-byte digest. Returns ""
     * only if MD5 is unavailable.
     */
    private String md5Hex(String message) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xFF);
                while (hex.length() < 2)
                    hex = "0" + hex;
                sb.append(hex);
            }
            return "" + sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A missing "customer" or "meta" object throws JSONException, which is logged; the Customer is
     * returned with whatever fields were set before that point. Absent or null fields are skipped
     * and stay at their defaults.
     */
    public static Customer parseCustomer(String json) {
        Customer newUser = new Customer();
        try {
            JSONObject content = new JSONObject(json);
            JSONObject customer = content.getJSONObject("customer");
            JSONObject meta = content.getJSONObject("meta");
            if (!customer.isNull("id")) {
                newUser.id = customer.getInt("id");
            }
            if (!customer.isNull("first_name")) {
                newUser.firstName = customer.getString("first_name");
            }
            if (!customer.isNull("last_name")) {
                newUser.lastName = customer.getString("last_name");
            }

            if (!customer.isNull("phone")) {
                newUser.phone = customer.getString("phone");
            }

            if (!customer.isNull("address")) {
                newUser.address = customer.getString("address");
            }
            if (!customer.isNull("city")) {
                newUser.city = customer.getString("city");
            }

            if (!customer.isNull("state")) {
                newUser.state = customer.getString("state");
            }
            if (!customer.isNull("postcode")) {
                newUser.postcode = customer.getString("postcode");
            }

            if (!customer.isNull("email")) {
                newUser.email = customer.getString("email");
            }

            if (!meta.isNull("user_login")) {
                newUser.username = meta.getString("user_login");
            }
            if (!meta.isNull("user_email")) {
                // Runs after the customer email is read, so a non-null meta user_email replaces
                // it.
                newUser.email = meta.getString("user_email");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newUser;


    }


    /**
     * Passes the getters' values straight to put; org.json removes a key whose value is null, so
     * unset string fields are absent from the output rather than written as null.
     */
    public static JSONObject toJson(Customer customer) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("id", customer.getId());
            result.put("first_name", customer.getFirstName());
            result.put("last_name", customer.getLastName());
            result.put("phone", customer.getPhone());
            result.put("address", customer.getAddress());
            result.put("city", customer.getCity());
            result.put("state", customer.getState());
            result.put("postcode", customer.getPostcode());
            result.put("email", customer.getEmail());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("Place", "JsonUpdate:" + result.toString());
        return result;
    }
}
