/*
 * Wraps one entry of the main-page JSON and turns it into typed section objects for display. The
 * constructor keeps the raw object and its numeric type, and each build method passes that same
 * object to an inner class that reads only the keys it needs. Banner and button-group sections
 * hold a second JSON document as a string inside "value", while the other sections read "value"
 * directly as a string or an array. JSON errors are printed and swallowed, so callers get partly
 * filled objects or short lists instead of exceptions.
 */
package app.page.parse;

import app.network.IdListRequest;
import app.home.slider.ButtonItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageItem {
    public JSONObject json;
    public int type;

    /**
     * A missing or non-numeric type falls back to 0.
     */
    public PageItem(JSONObject json) {
        this.json = json;
        try {
            this.type = json.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
            this.type = 0;
        }
    }

    /**
     * Starts from an empty object, so any build method called on it finds no keys and returns
     * unset fields or an empty list.
     */
    public PageItem(int type) {
        this.json = new JSONObject();
        this.type = type;
    }

    /**
     * Call only for types 1, 4, 6, 7 or 8, the ones the switch below maps to an array key; the
     * value field holds the banner JSON as a string and is parsed a second time.
     */
    public List<BannerItem> parseBanners() {
        List<BannerItem> list = new ArrayList<>();
        try {
            // The type is read again from the JSON, so a missing type gives an empty list here
            // even though the constructor defaulted it to 0.
            int type = json.getInt("type");
            String value = json.getString("value");
            JSONObject valObject = new JSONObject(value);
            JSONArray jArray = null;
            int height = 0;
            if (!valObject.isNull("height")) {
                try {
                    // The height is read as a string and then parsed, so 180 and "180" both give
                    // 180, while "tall" or "12.5" leave it at 0.
                    height = Integer.parseInt(valObject.getString("height"));
                } catch (NumberFormatException ignored) {

                }
            }
            switch (type) {
                case 1:
                    jArray = valObject.getJSONArray("banner1");
                    break;

                case 4:
                case 6:
                case 7:
                    jArray = valObject.getJSONArray("banner4");
                    break;

                case 8:
                    jArray = valObject.getJSONArray("banner2");
                    break;
            }

            // Every banner in the section gets the same height.
            for (int i = 0; i < jArray.length(); i++) {
                list.add(new BannerItem(jArray.getJSONObject(i), height));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public ButtonGroupSection buildButtonGroup() {
        return new ButtonGroupSection(json);
    }

    public LinkItem buildLink() {
        return new LinkItem(json);
    }

    public ProductListSection buildProductList() {
        return new ProductListSection(json);
    }

    public CategorySection buildCategory() {
        return new CategorySection(json);
    }

    public SubCategorySection buildSubCategory() {
        return new SubCategorySection(json);
    }


    public class LinkItem {
        public String value;
        public String title;

        public LinkItem(JSONObject json) {
            try {
                title = json.getString("title");
                value = json.getString("value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class ProductListSection {
        public String sort;
        public String title;
        public String value;
        public int action;
        public int count;

        public ProductListSection(JSONObject json) {
            try {
                // count_load defaults to 10 when it is absent or null.
                if (!json.isNull("count_load"))
                    count = json.getInt("count_load");
                else
                    count = 10;
                // These keys are read in order, so the first missing one leaves itself and all
                // later fields unset; with no sort, title, action and value stay null or 0.
                sort = json.getString("sort");
                title = json.getString("title");
                action = json.getInt("action");
                value = json.getString("value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Actions other than 2 and 3 produce a request that carries only sort and count.
         */
        public IdListRequest toQuery() {
            IdListRequest request = new IdListRequest();
            request.sort = this.sort;
            request.count = this.count;
            // action 2 filters by category, 3 by tag
            switch (this.action){
                case 2:
                    request.categoryIds = this.value;
                    break;
                case 3:
                    request.tag = this.value;
                    break;
            }
            return request;
        }
    }

    public class BannerItem {
        public String title;
        public int type;
        public String pic;
        public String value;
        public int height = 0;

        /**
         * Height is assigned last, so a banner missing any field keeps height 0 even when the
         * section set one.
         */
        public BannerItem(JSONObject json, int height) {
            try {
                this.title = json.getString("title");
                this.type = json.getInt("type");
                this.pic = json.getString("pic");
                this.value = json.getString("value");
                this.height = height;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class ButtonGroupSection {
        public String btnColor;
        public String textColor;
        public List<ButtonItem> items;

        public ButtonGroupSection(JSONObject json) {
            try {
                String valJson = json.getString("value");
                JSONObject valObj = new JSONObject(valJson);
                // Colors are stored without the hash, so "ff0000" becomes "#ff0000", ready for
                // Color.parseColor.
                this.btnColor = "#" + valObj.getString("btn_color");
                this.textColor = "#" + valObj.getString("text_color");
                JSONArray itemsObj= valObj.getJSONArray("items");
                // The list is created only after both colors and the array are read, so an earlier
                // failure leaves items null.
                items = new ArrayList<>();
                itemsObj.length();
                for (int i = 0; i < itemsObj.length(); i++) {
                    // Each element is read as text and parsed again, so it can be a JSON object or
                    // a string holding one; the value key here is val, not value.
                    JSONObject item = new JSONObject(itemsObj.getString(i));
                    ButtonItem bi = new ButtonItem();
                    bi.title = item.getString("title");
                    bi.value = item.getString("val");
                    bi.type = item.getString("type");
                    items.add(bi);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class SubCategorySection {
        public long pic;
        public long action;
        public String title;
        private List<Integer> values;

        public SubCategorySection(JSONObject json) {
            try {
                // Unlike the string-valued sections, value here must be a JSON array of integers,
                // and pic and action are read as longs.
                pic = json.getLong("pic");
                action = json.getLong("action");
                title = json.getString("title");
                // values is created only after pic, action and title are read; if any of those
                // fails it stays null, and toQuery passes null to setIds.
                values = new ArrayList<>();
                JSONArray arr = json.getJSONArray("value");
                for (int i = 0; i < arr.length(); i++) {
                    values.add(arr.getInt(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public IdListRequest toQuery() {
            IdListRequest request = new IdListRequest();
            // Only the ids go into the request; pic, action and title do not affect it.
            request.setIds(values);
            return request;
        }

    }

    public class CategorySection {
        public String title;
        private List<Integer> values;

        public CategorySection(JSONObject json) {
            try {
                this.title = json.getString("title");
                // A failed title read leaves values null, and a non-integer element stops the loop
                // with the earlier ids kept.
                values = new ArrayList<>();
                JSONArray items = json.getJSONArray("value");
                for (int i = 0; i < items.length(); i++) {
                    values.add(items.getInt(i));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public IdListRequest toQuery() {
            IdListRequest request = new IdListRequest();
            // The request carries only the ids.
            request.setIds(values);
            return request;
        }
    }
}
