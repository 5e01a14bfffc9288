/*
 * Turns JSON text returned by the server into the app's model objects: shop categories, blog
 * terms, option pairs, posts, products, orders, variations and comments, plus a numeric result
 * code. Each method parses the response into a JSONObject or JSONArray, walks the array under a
 * fixed key and maps each element's fields onto one constructor call. Image and picture URLs go
 * through SortOption.toHttpsIfSecure with the caller's Context, and post pictures also go through
 * encodeUrl. No state is kept between calls. Most methods let JSONException reach the caller,
 * while parseProduct, parseEntries and the optional post fields catch failures and fall back to
 * defaults.
 */
package com.valreria.setting.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valreria.setting.blogdb.CategoryItem;
import com.valreria.setting.blogdb.PostItem;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.CartItem;
import com.valreria.setting.model2.Comment;
import com.valreria.setting.model2.Order;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.SortOption;

/**
 * Holds only static methods, so callers use it without creating an instance.
 */
public class ApiResponseParser {

    /**
     * Reads the "product_categories" array into CartItem objects, one per element. A missing key
     * or a wrong type in any element throws JSONException, which discards the whole list.
     */
    public static List<CartItem> parseCategories(Context context, String response) throws JSONException {
        List<CartItem> productList = new ArrayList<>();
        // The literal text "null" means no categories and gives an empty list. The response itself
        // must not be null, because equals is called on it.
        if (response.equals("null"))
            return productList;
        JSONObject productObject = new JSONObject(response);
        JSONArray product = productObject.getJSONArray("product_categories");
        for (int i1 = 0; i1 < product.length(); i1++) {
            JSONObject jsonObject = product.getJSONObject(i1);
            // The image URL may be rewritten depending on the Context before it is stored.
            String image = SortOption.toHttpsIfSecure(context, jsonObject.getString("image"));

            productList.add(new CartItem(
                    jsonObject.getInt("id"),
                    jsonObject.getString("name"),
                    jsonObject.getString("slug"),
                    jsonObject.getInt("parent"),
                    jsonObject.getString("description"),
                    jsonObject.getString("display"),
                    image,
                    jsonObject.getInt("count")));
        }
        return productList;
    }

    /**
     * Reads the "cats" array into CategoryItem objects, using "term_id" as the id. The literal
     * text "null" gives an empty list.
     */
    public static List<CategoryItem> parseTerms(String response) throws JSONException {
        List<CategoryItem> productList = new ArrayList<>();
        if (response.equals("null"))
            return productList;
        JSONObject productObject = new JSONObject(response);
        JSONArray product = productObject.getJSONArray("cats");
        for (int i1 = 0; i1 < product.length(); i1++) {
            JSONObject jsonObject = product.getJSONObject(i1);
            productList.add(new CategoryItem(
                    jsonObject.getInt("term_id"),
                    jsonObject.getString("name"),
                    jsonObject.getInt("parent"),
                    jsonObject.getInt("count"),
                    jsonObject.getString("description")));
        }
        return productList;
    }


    /**
     * Expects a top-level JSON array of objects, each with a "label" and a "value", and turns each
     * into a PostMeta in array order.
     */
    public static List<PostItem.PostMeta> parseOptions(String response) throws JSONException {
        android.util.Log.i("Place", "XX1");

        List<PostItem.PostMeta> productList = new ArrayList<>();
        JSONArray arry = new JSONArray(response);
        for (int i1 = 0; i1 < arry.length(); i1++) {
            JSONObject jsonObject = arry.getJSONObject(i1);
            productList.add(new PostItem.PostMeta(
                    jsonObject.getString("label"),
                    jsonObject.getString("value")));
            android.util.Log.i("Place", "XX2");
        }
        android.util.Log.i("Place", "XX3");
        return productList;
    }

    /**
     * Reads a single post, always the first element of the "post" array. An empty array throws
     * JSONException. Comment_count is read as text and parsed, so a non-numeric count throws
     * NumberFormatException.
     */
    public static PostItem parsePost(Context context, String response) throws JSONException {
        JSONObject productObject = new JSONObject(response);

        JSONArray product = productObject.getJSONArray("post");
        JSONObject jsonObject = product.getJSONObject(0);

        // A picture of "null" or empty text becomes "" before the https rewrite and the encoding.
        String picUrl = (jsonObject.getString("Post_pic").equals("null")
                || jsonObject.getString("Post_pic").equals("")
                || jsonObject.getString("Post_pic") == null) ?
                "" : jsonObject.getString("Post_pic");
        picUrl=SortOption.toHttpsIfSecure(context, picUrl);

        PostItem post = new PostItem(
                jsonObject.getInt("id"),
                jsonObject.getString("Post_author"),
                jsonObject.getString("Post_date"),
                jsonObject.getString("Post_content"),

                jsonObject.getString("Post_title"),
                Integer.parseInt(jsonObject.getString("Comment_count")),
                jsonObject.getString("Comment_status"),
                encodeUrl(picUrl));

        // The "cat" field holds ids separated by commas or spaces. parseIds keeps the ids it can
        // read and never throws.
        String cats = jsonObject.getString("cat");
        post.termIds.addAll(parseIds(cats));
        // Post_link is optional. When it is missing, the sentinel "NO_LINK" is stored instead of
        // null, so callers compare against that text.
        try {
            post.link = jsonObject.getString("Post_link");
        } catch (Exception e) {
            post.link = "NO_LINK";
        }

        // Custom_fields is optional in the same way and falls back to the sentinel "NO_CF".
        try {
            post.customFields = jsonObject.getString("Custom_fields");
        } catch (Exception e) {
            post.customFields = "NO_CF";
        }

        return post;
    }

    /**
     * Parses a list of posts and tolerates text that comes before the JSON object in the response.
     */
    public static List<PostItem> parsePosts(Context context, String response) throws JSONException {

        String fixedString = response;
        // Only responses longer than five characters are trimmed, so short markers such as "0" or
        // "null" reach the checks below unchanged. For example, "abc{\"posts\":[]}" gives start 3,
        // and deleting characters 0 to 2 leaves the JSON. A start of 0 or -1 leaves the text as it
        // is.
        if (fixedString.length() > 5) {

            StringBuffer strBuffer = new StringBuffer(fixedString);
            String jObject_str = "{\"posts\":";
            int start = strBuffer.indexOf(jObject_str);
            if (start > 0)
                strBuffer.delete(0, start);

            fixedString = strBuffer.toString();
        }

        List<PostItem> postList = new ArrayList<>();
        // After trimming, "0" or "null" means there are no posts and gives an empty list.
        if (fixedString.equals("0") ||
                fixedString.equals("null"))
            return postList;

        JSONObject productObject = new JSONObject(fixedString);
        JSONArray posts = productObject.getJSONArray("posts");

        for (int i = 0; i < posts.length(); i++) {
            JSONObject jsonObject = posts.getJSONObject(i);

            String picUrl = (jsonObject.getString("Post_pic").equals("null")
                    || jsonObject.getString("Post_pic").equals("")
                    || jsonObject.getString("Post_pic") == null) ?
                    "" : jsonObject.getString("Post_pic");

            picUrl = SortOption.toHttpsIfSecure(context, picUrl);

            PostItem item = new PostItem(

                    jsonObject.getInt("id"),
                    jsonObject.getString("Post_author"),
                    jsonObject.getString("Post_date"),
                    jsonObject.getString("Post_content"),

                    jsonObject.getString("Post_title"),
                    jsonObject.getInt("Comment_count"),
                    jsonObject.getString("Comment_status"),

                    encodeUrl(picUrl));
            // The item is added before its optional fields are set. Exactly one item is added per
            // loop, so postList.get(i) below refers to this same item.
            postList.add(item);

            // A missing "cat", or one that is empty, "null" or "NULL", leaves termIds empty.
            // Errors are printed and do not stop the loop.
            try {
                String catIds = jsonObject.getString("cat");
                if (!catIds.equals("") && !catIds.equals("null")
                        && !catIds.equals("NULL"))
                    postList.get(i).termIds.addAll(parseIds(catIds));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The raw JSON object is kept on the item, so callers can read fields that are not
            // mapped here.
            postList.get(i).extra = jsonObject;


            try {
                postList.get(i).link = jsonObject.getString("Post_link");
            } catch (Exception e) {
                postList.get(i).link = "NO_LINK";
            }


            try {
                postList.get(i).customFields = jsonObject.getString("Custom_fields");
            } catch (Exception e) {
                postList.get(i).customFields = "NO_CF";
            }

        }
        return postList;
    }

    public static String encodeUrl(String url) {
        return Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
    }

    /**
     * Turns text such as "3, 7,,12" into [3, 7, 12]. Commas become spaces, giving "3  7  12", and
     * runs of spaces shrink to one. If a token is not an integer, the exception is caught: ids
     * parsed before it are kept and the rest are dropped. Empty text yields an empty list.
     */
    private static List<Integer> parseIds(String cats) {

        List<Integer> intList = new ArrayList<>();
        try {
            String[] separators = {","};
            for (String delimiter : separators) {
                cats = cats.replace(delimiter, " ").trim();
            }

            // Repeating until no double space remains keeps split from producing empty tokens
            // between ids.
            while (cats.contains("  ")) {
                cats = cats.replace("  ", " ");
            }

            String[] intList_str = cats.split(" ");
            int[] intList_ = new int[intList_str.length];

            for (int i = 0; i < intList_str.length; i++) {
                intList_[i] = Integer.parseInt(intList_str[i].trim());
                intList.add(intList_[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return intList;
    }

    /**
     * Builds Order objects from an array that is already parsed. Each optional part is read in its
     * own try block, so a missing part gets a default: amounts become "0", flags become false, and
     * objects and arrays become empty. The core fields passed to the constructor are required; if
     * any is missing, that order is skipped, so the result can be shorter than the input.
     */
    public static List<Order> parseEntries(JSONArray entriesArray) {
        List<Order> entriesList = new ArrayList<>();

        for (int i = 0; i < entriesArray.length(); i++) {
            JSONObject jsonOd;
            JSONArray jsonShipping;
            // Both start as empty objects, so a missing payment block or a missing shipping line
            // passes an empty object rather than null.
            JSONObject jsonOrderPayment = new JSONObject();
            JSONObject jsonOrderShipping = new JSONObject();

            try {
                jsonOd = entriesArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                // An unreadable element becomes an empty object. The required reads below then
                // fail, and the entry is skipped.
                jsonOd = new JSONObject();
            }

            try {
                jsonShipping = jsonOd.getJSONArray(Order.shippingLinesKey);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonShipping = new JSONArray();
            }

            try {
                jsonOrderPayment = jsonOd.getJSONObject(Order.paymentDetailsKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Only the first shipping line is used. An empty shipping array keeps the empty
                // object from above.
                jsonOrderShipping = jsonShipping.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();

            }

            // Each amount is kept as text and defaults to "0" when absent.
            String subtotal, shipping, discount, tax;
            try {
                subtotal = jsonOd.getString(Order.subtotalKey);
            } catch (JSONException e) {
                e.printStackTrace();
                subtotal = "0";
            }

            try {
                shipping = jsonOd.getString(Order.totalShippingKey);
            } catch (JSONException e) {
                e.printStackTrace();
                shipping = "0";
            }
            try {
                discount = jsonOd.getString(Order.totalDiscountKey);
            } catch (JSONException e) {
                e.printStackTrace();
                discount = "0";
            }
            try {
                tax = jsonOd.getString(Order.totalTaxKey);
            } catch (JSONException e) {
                e.printStackTrace();
                tax = "0";
            }

            Boolean hasDownloadable, isDwnPermited;
            try {
                hasDownloadable = jsonOd.getBoolean(Order.hasDownloadableItemKey);
            } catch (JSONException e) {
                e.printStackTrace();
                hasDownloadable = false;
            }
            try {
                isDwnPermited = jsonOd.getBoolean(Order.isDownloadPermittedKey);
            } catch (JSONException e) {
                e.printStackTrace();
                isDwnPermited = false;
            }

            // Stays an empty array when the order has no downloadable items key.
            JSONArray downloadableItems = new JSONArray();
            try {
                downloadableItems = jsonOd.getJSONArray(Order.downloadableItemsKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Any failure in this constructor call, including a missing required key, drops only
            // this entry and moves on to the next one.
            try {
                Order entries = new Order(
                        jsonOd.getInt(Order.idKey),
                        jsonOd.getString(Order.orderKeyKey),
                        jsonOd.getInt(Order.customerIdKey),
                        jsonOd.getString(Order.customerNoteKey),

                        jsonOd.getString(Order.statusKey),
                        jsonOd.getLong(Order.dateCreatedKey),
                        jsonOd.getString(Order.totalKey),
                        jsonOd.getJSONObject(Order.shippingKey),

                        jsonOd.getJSONArray(Order.itemsKey),
                        jsonOrderShipping,
                        subtotal,
                        tax,
                        shipping,
                        discount,
                        jsonOrderPayment,
                        hasDownloadable,
                        isDwnPermited,
                        downloadableItems
                );
                entriesList.add(entries);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entriesList;
    }

    /**
     * Reads the "products" array into Product objects. The literal text "0" means there are no
     * products and gives an empty list. Any missing field throws JSONException for the whole list.
     */
    public static List<Product> parseProducts(Context context, String response) throws JSONException {
        List<Product> productList = new ArrayList<>();
        if (response.equals("0"))
            return productList;

        JSONObject productObject = new JSONObject(response);
        JSONArray product = productObject.getJSONArray("products");

        for (int i = 0; i < product.length(); i++) {
            JSONObject s_productObject = product.getJSONObject(i);

            // The images value is taken as text. "null" or empty text becomes "" before the
            // possible https rewrite.
            String images = (s_productObject.getString("images").equals("null")
                    || s_productObject.getString("images").equals("")
                    || s_productObject.getString("images") == null) ?
                    "" : s_productObject.getString("images");

            images=SortOption.toHttpsIfSecure(context, images);

            // A stock quantity of "null" or empty text is replaced by "0".
            String stock_quantity =
                    (s_productObject.getString("stock_quantity").equals("null")
                            || s_productObject.getString("stock_quantity").equals("")
                            || s_productObject.getString("stock_quantity").equals(null)) ?
                            "0" : s_productObject.getString("stock_quantity");

            String app_price = s_productObject.getString("price");
            String sale_price = s_productObject.getString("sale_price");
            String regular_price = s_productObject.getString("regular_price");

            // isNull is true both when "store" is absent and when it is JSON null, and either case
            // gives "".
            String extra = s_productObject.isNull("store") ? "" : s_productObject.getString("store");

            Product s_product = new Product(
                    s_productObject.getInt("id"),
                    s_productObject.getString("title"),
                    s_productObject.getString("description"),
                    s_productObject.getString("categories"),
                    images,
                    app_price,
                    sale_price,
                    regular_price,
                    s_productObject.getString("related_ids"),
                    s_productObject.getString("updated_at"),
                    stock_quantity,
                    s_productObject.getBoolean("in_stock"),
                    s_productObject.getString("featured_src"),
                    s_productObject.getString("weight"),
                    s_productObject.getString("dimensions"),
                    s_productObject.getString("attributes"),
                    s_productObject.getString("price_html"),
                    s_productObject.getBoolean("purchaseable"),
                    s_productObject.getBoolean("visible"),
                    s_productObject.getString("type"),
                    s_productObject.getString("variations"),
                    s_productObject.getBoolean("managing_stock"),
                    s_productObject.getString("permalink"),
                    s_productObject.getString("short_description"),
                    s_productObject.toString(),
                    s_productObject.getBoolean("sold_individually"),
                    s_productObject.getBoolean("downloadable"),
                    s_productObject.getBoolean("virtual"),
                    s_productObject.getInt("download_limit"),
                    s_productObject.getInt("download_expiry"),
                    s_productObject.getString("download_type"),
                    s_productObject.getJSONArray("downloads"),
                    extra,
                    s_productObject.getString("sku")
            );

            new JSONObject().put("product", s_productObject.toString());
            productList.add(s_product);
        }
        return productList;
    }

    /**
     * Parses one product found under the "product" key. It returns null for the text "0" and also
     * when any field fails to parse, because the JSONException is caught here, so callers must
     * check for null.
     */
    public static Product parseProduct(Context context, String response) {
        if (response.equals("0"))
            return null;
        Product s_product = null;
        try {
            JSONObject productObject = new JSONObject(response);

            // The value is turned into text and parsed again, which accepts it either as a nested
            // object or as a string holding JSON.
            JSONObject s_productObject = new JSONObject(productObject.get("product").toString());

            String images = (s_productObject.getString("images").equals("null")
                    || s_productObject.getString("images").equals("")
                    || s_productObject.getString("images") == null) ?
                    "" : s_productObject.getString("images");

            images=SortOption.toHttpsIfSecure(context, images);


            // The same defaulting as in parseProducts: a "null" or empty stock quantity becomes
            // "0".
            String stock_quantity =
                    (s_productObject.getString("stock_quantity").equals("null")
                            || s_productObject.getString("stock_quantity").equals("")
                            || s_productObject.getString("stock_quantity").equals(null)) ?
                            "0" : s_productObject.getString("stock_quantity");
            String app_price = s_productObject.getString("price");
            String sale_price = s_productObject.getString("sale_price");
            String regular_price = s_productObject.getString("regular_price");

            // An absent or null "store" becomes "".
            String extra = s_productObject.isNull("store") ? "" : s_productObject.getString("store");


            s_product = new Product(
                    s_productObject.getInt("id"),
                    s_productObject.getString("title"),
                    s_productObject.getString("description"),
                    s_productObject.getString("categories"),
                    images,
                    app_price,
                    sale_price,
                    regular_price,
                    s_productObject.getString("related_ids"),
                    s_productObject.getString("updated_at"),
                    stock_quantity,
                    s_productObject.getBoolean("in_stock"),
                    s_productObject.getString("featured_src"),
                    s_productObject.getString("weight"),
                    s_productObject.getString("dimensions"),
                    s_productObject.getString("attributes"),
                    s_productObject.getString("price_html"),
                    s_productObject.getBoolean("purchaseable"),
                    s_productObject.getBoolean("visible"),
                    s_productObject.getString("type"),
                    s_productObject.getString("variations"),
                    s_productObject.getBoolean("managing_stock"),
                    s_productObject.getString("permalink"),
                    s_productObject.getString("short_description"),
                    s_productObject.toString(),
                    s_productObject.getBoolean("sold_individually"),
                    s_productObject.getBoolean("downloadable"),
                    s_productObject.getBoolean("virtual"),
                    s_productObject.getInt("download_limit"),
                    s_productObject.getInt("download_expiry"),
                    s_productObject.getString("download_type"),
                    s_productObject.getJSONArray("downloads"),
                    extra,
                    s_productObject.getString("sku")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s_product;
    }

    /**
     * Expects a top-level array of line entries and maps each one to a BuyItem, using the Order
     * key names. The price is read as a double. The literal text "null" gives an empty list.
     */
    public static List<BuyItem> parseVariations(String response) throws JSONException {
        List<BuyItem> productList = new ArrayList<>();
        if (response.equals("null"))
            return productList;

        JSONArray product = new JSONArray(response);
        for (int i1 = 0; i1 < product.length(); i1++) {
            JSONObject jsonObject = product.getJSONObject(i1);

            productList.add(new BuyItem(
                    jsonObject.getInt(Order.productIdKey),
                    jsonObject.getInt(Order.quantityKey),
                    jsonObject.getDouble(Order.priceKey),
                    jsonObject.getString(Order.variationIdKey),
                    jsonObject.getString(Order.nameKey)
            ));
        }
        return productList;
    }

    /**
     * The productId is supplied by the caller and attached to every comment, since it is not read
     * from the JSON. A missing text field throws JSONException for the whole list.
     */
    public static List<Comment> parseComments(String response, int productId) throws JSONException {
        List<Comment> commentList = new ArrayList<>();

        JSONObject s_productObject = new JSONObject(response);
        JSONArray comments = s_productObject.getJSONArray("comments");

        for (int i = 0; i < comments.length(); i++) {
            JSONObject s_productCommentObject = comments.getJSONObject(i);

            // The defaults are rate 0, parent -1 and id -1. The parses run in order, and a
            // NumberFormatException stops at the failing field while keeping the values parsed
            // before it. For example, parent "0", id "15" and rating "" give parent 0, id 15 and
            // rate 0.
            float rate = 0;
            int parent = -1;
            int commentid = -1;
            try {
                parent = Integer.parseInt(s_productCommentObject.getString("Comment_parent"));
                commentid = Integer.parseInt(s_productCommentObject.getString("Comment_id"));
                rate = Float.valueOf(s_productCommentObject.getString("rating"));
            } catch (NumberFormatException e) {
                Log.e("ContentValues", "getCommentPost: ", e.fillInStackTrace());
            }

            Comment s_comment = new Comment(commentid,
                    productId,

                    s_productCommentObject.getString("Comment_author"),
                    s_productCommentObject.getString("Comment_date"),
                    s_productCommentObject.getString("Comment_content"),
                    s_productCommentObject.getString("Comment_email"),
                    parent, rate);
            commentList.add(s_comment);
        }
        return commentList;
    }

    /**
     * Reads "result" as text and parses it as an integer; for example, {"result":"1"} returns 1. A
     * value that is not an integer throws NumberFormatException.
     */
    public static int parseResultCode(String response) throws JSONException {
        int result = 0;
        JSONObject jsonObject = new JSONObject(response);
        result = Integer.parseInt(jsonObject.getString("result"));
        return result;
    }
}
