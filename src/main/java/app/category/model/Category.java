/*
 * Holds one category as it moves from a server JSON response into the SQLite cache and back out.
 * parseList turns the response body into a list and passes each image link through
 * toHttpsIfSecure. toContentValues maps an instance onto the cache columns, and the constructor's
 * argument order is the projection order CategoryDatabase reads with. The constants serve as both
 * JSON keys and column names, except for order: the JSON key is "order" and the column is
 * "order_".
 */
package app.category.model;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {
    public static final String COL_NAME = "name";
    public static final String COL_SLUG = "slug";
    public static final String COL_PARENT = "parent";
    public static final String COL_DESCRIPTION = "description";
    public static final String COL_DISPLAY = "display";
    public static final String COL_IMAGE = "image";
    public static final String COL_COUNT = "count";
    /**
     * ORDER is an SQL keyword, so an unquoted column of that name would break the create
     * statement; parseList still reads the JSON key "order".
     */
    public static final String COL_ORDER = "order_";





    private int id;
    private String name;
    private String slug;
    private int parent;
    private String description;
    private String display;
    private String image;
    private int count;
    private int order;

    /**
     * The argument order matches the cursor columns 0 to 8 used by
     * CategoryDatabase.queryCategories.
     */
    public Category(int id_xx, String name_xx, String slug_xx, int parent_xx,
                     String description_xx, String display_xx, String image_xx,
                     int count_xx, int order_xx) {

        this.id = id_xx;
        this.name = name_xx;
        this.slug = slug_xx;
        this.parent = parent_xx;
        this.count = count_xx;
        this.description = description_xx;
        this.display = display_xx;
        this.image = image_xx;
        this.order = order_xx;
    }


    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplay() {
        return display;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getParent() {
        return parent;
    }

    public String getSlug() {
        return slug;
    }

    public static String toHttpsIfSecure(String baseUrl, String image){
        boolean secure = baseUrl.toLowerCase().contains("https");
        String outImage = image;
        if(secure && !outImage.toLowerCase().contains("https")){
            outImage = outImage.replace("http", "https");
        }
       return  outImage;
    }


    public static List<app.category.model.Category> parseList(String baseUrl, String body) throws JSONException {

        List<app.category.model.Category> plugins = new ArrayList<>();
        // Only the literal body "null" returns an empty list. Any other body must be a JSON object
        // with a "product_categories" array, or JSONException is thrown.
        if (body.equals("null")) {
            return  plugins;
        }


        JSONObject json_object = new JSONObject(body);
        JSONArray allCats= json_object.getJSONArray("product_categories");

        String secureImage ;
        for (int i = 0; i < allCats.length(); i++) {
            JSONObject object = allCats.getJSONObject(i);
            // getString throws JSONException when image is missing, which aborts the whole parse
            // rather than skipping that entry.
            secureImage = toHttpsIfSecure(baseUrl, object.getString(COL_IMAGE));
            int order;
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // gives order 0.
            if (!object.isNull("order")) {
                order = object.getInt("order");
            } else {
                order = 0;
            }

            app.category.model.Category category =new app.category.model.Category(
                    object.getInt("id"),object.getString(COL_NAME)
                    , object.getString(COL_SLUG), object.getInt(COL_PARENT),object.getString(COL_DESCRIPTION),
                      object.getString(COL_DISPLAY), secureImage,
                    object.getInt(COL_COUNT), order);
            plugins.add(category );
        }

        return plugins;
    }



    /**
     * The id goes to id_cat, which keeps it apart from the table's autoincrement id_. The other
     * keys equal the column names created by CategoryDbHelper.
     */
    public static ContentValues toContentValues(Category category) {
        ContentValues values = new ContentValues();

        values.put("id_cat",category.getId());
        values.put(COL_NAME,category.getName());
        values.put(COL_SLUG,category.getSlug());
        values.put(COL_PARENT,category.getParent());
        values.put(COL_DESCRIPTION,category.getDescription());
        values.put(COL_DISPLAY,category.getDisplay());
        values.put(COL_IMAGE,category.getImage());
        values.put(COL_COUNT,category.getCount());
        values.put(COL_ORDER,category.getOrder());

        return values;
    }
}
