/*
 * Models a store vendor and converts the vendors response into Vendor objects. parseVendors reads
 * the vendors array and passes each element to parseVendor. That method takes store details from
 * the element's info object, position, slider and state strings from woo2app_info, and score and
 * count from rating. The city filter is kept in preferences: saveCityFilter writes it,
 * filterByCity reads it back through loadCityFilter to choose which vendors to keep, and getCities
 * lists the distinct cities offered by the filter dialog.
 */
package com.mivanix.module_vendors;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valreria.setting.model2.ProductSlide;
import com.valreria.setting.prefs.PrefHelper;

public class Vendor {
    /**
     * JSON key names used by parseVendor; the slider, position and state keys are read inside
     * woo2app_info, and the rating and count keys inside the rating object.
     */
    public static String keyVendors = "vendors";
    public static String keyStoreId = "store_id";
    public static String keyStoreName = "store_name";
    public static String keyBanner = "banner";
    public static String keyIcon = "icon";
    public static String keyPhone = "phone";
    public static String keyCity = "city";
    public static String keyAddress = "address";
    public static String keySlider = "slider";
    public static String keyLat = "lat";
    public static String keyLng = "lng";
    public static String keySendState = "woo2app_send_state";
    public static String keyDescriptionState = "woo2app_description_state";
    public static String keyRating = "rating";
    public static String keyCount = "count";

    public int count;

    /**
     * Latitude and longitude hold the raw text from the response and are converted only in their
     * getters.
     */
    public String phone, banner, icon, latitude, longitude, city, sendState, descriptionState;
    public JSONObject raw;
    public JSONArray sliderArray;
    public int storeId;
    public double rating;
    public String storeName;

    public String getCity() {
        return city;
    }

    /**
     * Builds one ProductSlide per slider entry from its title, pic, action and value. A missing
     * title, pic or value throws JSONException, which ends the loop: slides built before it are
     * kept, and later ones are dropped.
     */
    public List<ProductSlide> getSliderActions() {

        List<ProductSlide> result = new ArrayList<>();
        JSONArray j = sliderArray;

        try {
            for (int i = 0; i < j.length(); i++) {
                JSONObject jo = j.getJSONObject(i);
                // Action defaults to 0 when it is missing or not an integer string; for example
                // "3" gives 3 and "x" gives 0.
                int action = 0;
                try {
                    action = Integer.parseInt(jo.getString("action"));
                } catch (Exception e) {
                }
                result.add(new ProductSlide(jo.getString("title"), jo.getString("pic"), action, jo.getString("value")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getIcon() {
        return icon;
    }

    public JSONObject getRaw() {
        return raw;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns 0.0 when the stored text is missing or isn't a number.
     */
    public Double getLatitude() {
        if (latitude == null)
            return 0.0;
        try {
            return Double.parseDouble(latitude);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * This uses the same fallback as getLatitude: null or unparsable text gives 0.0, and "51.5"
     * gives 51.5.
     */
    public Double getLongitude() {
        if (longitude == null)
            return 0.0;
        try {
            return Double.parseDouble(longitude);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public double getRating() {
        return rating;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDescriptionState() {
        return descriptionState;
    }

    public String getSendState() {
        return sendState;
    }

    /**
     * Parse failures are printed rather than thrown. Text without a vendors array gives an empty
     * list, and an element that fails parseVendor, for example one missing its info object, is
     * skipped while the rest are kept.
     */
    public static List<Vendor> parseVendors(String responseString) {
        List<Vendor> result = new ArrayList<>();

        JSONArray array = new JSONArray();
        try {
            array = new JSONObject(responseString).getJSONArray(keyVendors);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < array.length(); i++) {
            try {
                result.add(parseVendor(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Keeps first-seen order and drops duplicates with a linear contains check, so cities A, B, A
     * give [A, B]; vendors without a city add a single null entry.
     */
    public static List<String> getCities(List<Vendor> vendors) {
        List<String> cities = new ArrayList<>();
        for (Vendor v : vendors) {
            if (!cities.contains(v.getCity())) {
                cities.add(v.getCity());
            }
        }
        return cities;
    }

    /**
     * Returns the saved city, defaulting to an empty string, which filterByCity takes to mean no
     * filter.
     */
    public static String loadCityFilter(Context context) {
        PrefHelper pref = new PrefHelper(context);
        return pref.getString3("dokan_filter", "");
    }

    /**
     * Stores the chosen city under the same preference key that loadCityFilter reads.
     */
    public static void saveCityFilter(String city, Context context) {
        PrefHelper pref = new PrefHelper(context);
        pref.putString2("dokan_filter", city);
    }


    /**
     * Both branches return a new list, so callers can change the result without touching the
     * input. For example, the filter "Paris" keeps only vendors whose city equals "Paris" exactly,
     * case included.
     */
    public static List<Vendor> filterByCity(Context context, List<Vendor> input) {
        String cityLabel = loadCityFilter(context);

        List<Vendor> result = new ArrayList<>();

        if (cityLabel.equals("")) {//No City Filter
            result.addAll(input);
            return result;
        } else {//Check if vendor belongs to our city
            for (Vendor vendor : input) {
                // Compares against the vendor's city; a vendor with a null city never matches
                // once a filter is set.
                if (cityLabel.equals(vendor.city))
                    result.add(vendor);
            }
        }
        return result;
    }

    /**
     * Throws JSONException when info, woo2app_info or rating is missing or not an object, so every
     * vendor element must carry all three. Inside those objects each field is optional and stays
     * at its default when absent or null.
     */
    public static Vendor parseVendor(JSONObject vendorJson) throws JSONException {
        JSONObject info = vendorJson.getJSONObject("info");
        JSONObject woo2appInfo = vendorJson.getJSONObject("woo2app_info");
        JSONObject rating = vendorJson.getJSONObject("rating");

        Vendor vendor = new Vendor();

        if (!info.isNull(keyStoreId))
            vendor.storeId = info.getInt(keyStoreId);

        if (!info.isNull(keyStoreName))
            vendor.storeName = info.getString(keyStoreName);

        if (!info.isNull(keyPhone))
            vendor.phone = info.getString(keyPhone);

        if (!info.isNull(keyBanner))
            vendor.banner = info.getString(keyBanner);

        if (!info.isNull(keyIcon))
            vendor.icon = info.getString(keyIcon);

        // The city sits one level deeper, inside info.address, and is left null when either level
        // is missing.
        if (!info.isNull(keyAddress)) {
            JSONObject address = info.getJSONObject(keyAddress);
            if (!address.isNull(keyCity))
                vendor.city = address.getString(keyCity);

        }

        if (!woo2appInfo.isNull(keySlider))
            vendor.sliderArray = woo2appInfo.getJSONArray(keySlider);

        if (!woo2appInfo.isNull(keyLat))
            vendor.latitude = woo2appInfo.getString(keyLat);

        if (!woo2appInfo.isNull(keyLng))
            vendor.longitude = woo2appInfo.getString(keyLng);

        if (!woo2appInfo.isNull(keySendState))
            vendor.sendState = woo2appInfo.getString(keySendState);

        if (!woo2appInfo.isNull(keyDescriptionState))
            vendor.descriptionState = woo2appInfo.getString(keyDescriptionState);

        // The rating is read as text and then parsed, so "4.5" and 4.5 both give 4.5, while text
        // like "none" falls back to 0.0.
        if (!rating.isNull(keyRating)) {
            try {
                vendor.rating = Double.parseDouble(rating.getString(keyRating));
            } catch (NumberFormatException e) {
                vendor.rating = 0.0;
            }
        }
        if (!rating.isNull(keyCount))
            vendor.count = rating.getInt(keyCount);

        // The whole element is kept so it can be passed on, as the comments screen extra does with
        // getRaw.
        vendor.raw = vendorJson;

        return vendor;
    }
}
