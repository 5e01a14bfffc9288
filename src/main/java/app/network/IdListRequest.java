/*
 * Holds the query of a product list and converts it. setIds stores the comma list, built from
 * integers or taken as a string. getIdList and getIdsParam parse that list back, keeping only
 * whole numbers. toJsonString and fromJsonString carry every field through a JSONObject under the
 * request's parameter names. All strings default to empty and count defaults to 10.
 */
package app.network;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a product list shows: the products of a category (and optionally of one vendor), of a tag,
 * or a fixed list of product ids, with the sort, page size and attribute filter to ask for.
 * ItemLoader turns it into the request; Navigator hands it to the list screen as JSON.
 */
public class IdListRequest {
    /**
     * Category ids or slug, sent as "cat".
     */
    public String categoryIds = "";
    /**
     * Tag slug, sent as "tag".
     */
    public String tag = "";
    /**
     * Vendor (author) id, sent as "author".
     */
    public String vendorId = "";
    /**
     * Product ids separated by commas, for example "12,15,40".
     */
    public String ids = "";
    /**
     * Sort query appended as is, for example "orderby=price&order=asc".
     */
    public String sort = "";
    /**
     * Attribute filter JSON from the filter screen; empty means no filter.
     */
    public String filter = "";
    /**
     * Page size, 10 unless it is set. fromJsonString falls back to the same value.
     */
    public int count = 10;

    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * A null list leaves the request without ids.
     */
    public void setIds(List<Integer> idList) {
        // A null or empty list leaves ids as an empty string, never null.
        StringBuilder builder = new StringBuilder();
        if (idList != null) {
            for (Integer id : idList) {
                // A comma goes before every id except the first, so [12, 15, 40] becomes
                // "12,15,40".
                if (builder.length() > 0) builder.append(",");
                builder.append(id);
            }
        }
        this.ids = builder.toString();
    }

    /**
     * The numeric entries of ids; blanks and other text are skipped.
     */
    public List<Integer> getIdList() {
        List<Integer> idList = new ArrayList<>();
        if (ids == null) return idList;
        // Example: "12, ,x,40" splits into "12", " ", "x" and "40". Trimming lets 12 and 40 parse,
        // while the blank and x throw and are skipped, giving [12, 40]. An empty ids string yields
        // an empty list.
        for (String part : ids.split(",")) {
            try {
                idList.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return idList;
    }

    /**
     * Rebuilds the id string from the parsed numbers, so " 12, x ,40" is sent as "12,40".
     */
    public String getIdsParam() {
        List<Integer> idList = getIdList();
        StringBuilder builder = new StringBuilder();
        for (Integer id : idList) {
            if (builder.length() > 0) builder.append(",");
            builder.append(id);
        }
        return builder.toString();
    }

    /**
     * The keys match the request parameters, and fromJsonString reads back the same keys.
     */
    public String toJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("cat", categoryIds);
        json.put("tag", tag);
        json.put("author", vendorId);
        json.put("ids", ids);
        json.put("sort", sort);
        json.put("filter", filter);
        json.put("count", count);
        return json.toString();
    }

    /**
     * Reads back what toJsonString wrote; missing keys keep their defaults.
     */
    public static IdListRequest fromJsonString(String jsonString) throws JSONException {
        // Throws JSONException when the text is not a JSON object.
        JSONObject json = new JSONObject(jsonString);
        IdListRequest request = new IdListRequest();
        request.categoryIds = json.optString("cat", "");
        request.tag = json.optString("tag", "");
        request.vendorId = json.optString("author", "");
        request.ids = json.optString("ids", "");
        request.sort = json.optString("sort", "");
        request.filter = json.optString("filter", "");
        // count falls back to 10, the same as the field default.
        request.count = json.optInt("count", 10);
        return request;
    }
}
