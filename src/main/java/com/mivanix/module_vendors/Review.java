/*
 * Models a single vendor review and parses reviews from the JSON response text. parseReviews reads
 * the array under the reviews key and hands each element to parseReview. That method copies
 * whichever fields are present and non-null onto a fresh Review, so any absent field stays at its
 * Java default (null, 0 or 0.0).
 */
package com.mivanix.module_vendors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Review {
    /**
     * JSON key names used by both parsers below; they are public non-final statics, so a change
     * here affects every later parse.
     */
    public static String keyReviews = "store_review";
    public static String keyId = "ID";
    public static String keyTitle = "title";
    public static String keyContent = "content";
    public static String keyGuid = "guid";
    public static String keyAuthor = "author";
    public static String keyUserId = "user_id";
    public static String keyRating = "rating";
    public static String keyTime = "time";
    public String title, content, guid, author, userId, time;
    public int reviewId;
    public double rating;
    public JSONObject raw;


    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public double getRating() {
        return rating;
    }

    /**
     * Parse failures are printed, not thrown: text without the reviews array yields an empty list,
     * and an element that isn't an object is skipped while the others are kept.
     */
    public static List<Review> parseReviews(String contentReviews)
    {
        List<Review>result  = new ArrayList<>();

        // This empty default means a failure above leaves the loop below with zero iterations.
        JSONArray array = new JSONArray();
        try {
            array = new JSONObject(contentReviews).getJSONArray(keyReviews);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Elements are parsed in array order, so the result order matches the response.
        for (int i=0;i<array.length();i++)
        {
            try {
                result.add(parseReview(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return  result;

    }

    /**
     * Each field is checked with isNull first, so a missing key or JSON null leaves that field at
     * its default instead of throwing.
     */
    public static Review parseReview(JSONObject object)
    {
        Review result = new Review();
        try {
            // If any read outside the rating block throws, for example an ID of "abc", the outer
            // catch stops parsing there. Later fields and raw stay unset, but the partly filled
            // Review is still returned.
            if (!object.isNull(keyId))
                result.reviewId = object.getInt(keyId);

            if (!object.isNull(keyTitle))
                result.title = object.getString(keyTitle);

            if (!object.isNull(keyContent))
                result.content = object.getString(keyContent);

            if (!object.isNull(keyGuid))
                result.guid = object.getString(keyGuid);

            if (!object.isNull(keyAuthor))
                result.author = object.getString(keyAuthor);

            // Rating gets its own catch: a non-numeric rating such as "n/a" sets 0.0, and the
            // remaining fields are still read.
            try {
                if (!object.isNull(keyRating))
                    result.rating = object.getDouble(keyRating);
            } catch (Exception e) {
                result.rating = 0.0;
            }
            if (!object.isNull(keyUserId))
                result.userId = object.getString(keyUserId);

            if (!object.isNull(keyTime))
                result.time = object.getString(keyTime);

            result.raw = object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  result;
    }
}
