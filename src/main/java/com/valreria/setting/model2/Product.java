/*
 * Models a store product built from a JSON item, holding most fields as raw strings or JSON text
 * and parsing them on demand. parseProduct reads a raw item and keeps its full text in pjson;
 * toJson writes a flat object that fromJson and parseProductList read back, and toContentValues
 * stores only the id and pjson. The price display path runs setPriceText, which loads colors and
 * labels from PrefHelper and ShopSettings, into applyPriceStyle, which combines
 * getAvailabilityCode, getPriceRangeText and getPriceText, the last two parsing variations through
 * ProductVariation. formatPrice renders amounts with US digit grouping and a unit whose side
 * follows the layout direction.
 */
package com.valreria.setting.model2;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.widget.TextView;

import com.valreria.setting.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product {

    /**
     * Compared with the trimmed type field to choose simple or variable pricing and stock rules;
     * they are not final, so reassigning them changes every comparison.
     */
    public static String TYPE_VARIABLE = "variable";
    public static String TYPE_SIMPLE = "simple";
    /**
     * A single span instance shared by every product and reused on each call to applyPriceStyle.
     */
    private static final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();

    /**
     * Keys read from each attribute object by parseAttributes.
     */
    public static String KEY_NAME = "name";
    public static String KEY_SLUG = "slug";
    public static String KEY_POSITION = "position";
    public static String KEY_VISIBLE = "visible";
    public static String KEY_VARIATION = "variation";
    public static String KEY_OPTIONS = "options";

    public int productId;
    /**
     * categories, images, relatedIds, attributes and dimensions hold JSON text that the list and
     * JSON getters parse again on each call.
     */
    public String sku,title,type,description,categories,images;
    public String price,salePrice,regularPrice;
    public String relatedIds,updatedAt,stockQuantity,featuredSrc;
    public String dimensions, weight, attributes,priceHtml,shortDescription,permalink;
    public Boolean inStock,managingStock,purchaseable,visible;
    public JSONArray variations,downloads;
    /**
     * pjson holds the product JSON from which isOnSale and getAverageRating read on_sale and
     * average_rating.
     */
    public String store, pjson;
    public Boolean downloadable,virtual,soldIndividually;
    public int downloadExpiry,downloadLimit;
    public String downloadType;

    /**
     * Copies every argument as given, except variations, which is parsed from text; if that text
     * is not a JSON array the stack trace is printed and the variations field stays null.
     */
    public Product(int productId, String title, String description, String categories, String images,
                   String price, String salePrice,String regularPrice, String relatedIds, String updatedAt,
                   String stockQuantity, Boolean inStock, String featuredSrc,String weight,
                   String dimensions, String attributes, String priceHtml, Boolean purchaseable,
                   Boolean visible, String type, String variations, Boolean managingStock,
                   String permalink,String shortDescription,String pjson,Boolean soldIndividually ,Boolean downloadable, Boolean virtual,
                   int downloadLimit, int downloadExpiry,String downloadType, JSONArray downloads, String store, String sku) {
        this.productId = productId;
        this.title = title;
        this.type = type;
        this.description = description;
        this.categories = categories;
        this.images = images;
        this.price = price;
        this.salePrice = salePrice;
        this.regularPrice = regularPrice;
        this.relatedIds = relatedIds;
        this.updatedAt=updatedAt;
        this.stockQuantity=stockQuantity;
        this.featuredSrc = featuredSrc;
        this.weight = weight;
        this.dimensions = dimensions;
        this.inStock = inStock;
        this.managingStock = managingStock;
        this.attributes = attributes;
        this.priceHtml = priceHtml;
        this.purchaseable = purchaseable;
        this.visible = visible;
        this.permalink = permalink;
        this.shortDescription = shortDescription;
        this.soldIndividually = soldIndividually;
        this.downloadable = downloadable;
        this.virtual = virtual;
        this.downloadLimit = downloadLimit;
        this.downloadExpiry = downloadExpiry;
        this.downloadType = downloadType;
        this.downloads = downloads;
        this.store = store;
        this.sku = sku;
        this.pjson = pjson;

        try {
            this.variations = new JSONArray(variations);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Getters
    public JSONArray getVariations() {
        return variations;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Reads average_rating from pjson as a string and converts it; a missing key, non-numeric text
     * or unparsable pjson all yield 0.0.
     */
    public double getAverageRating() {
        Double rate = 0.0;
        try {
            JSONObject jsonObj = new JSONObject(getPjson());
            rate = Double.valueOf(jsonObj.getString("average_rating"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }

    /**
     * on_sale comes from pjson, not from comparing prices; a missing key or unparsable pjson
     * returns false.
     */
    public Boolean isOnSale() {
        try {
            JSONObject jsonObj = new JSONObject(getPjson());
            return jsonObj.getBoolean("on_sale");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getDownloadExpiry() {
        return downloadExpiry;
    }

    public int getDownloadLimit() {
        return downloadLimit;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public Boolean getDownloadable() {
        return downloadable;
    }

    public JSONArray getDownloads() {
        return downloads;
    }

    public Boolean getSoldIndividually() {
        return soldIndividually;
    }

    public Boolean getVirtual() {
        return virtual;
    }

    public Boolean getInStock() {
        return inStock;
    }

    public String getPermalink() {
        return permalink;
    }

    /**
     * Expresses getDiscountAmount as a share of the regular price rounded to whole percent, e.g.
     * regular 150000 and sale 120000 give 30000 * 100 / 150000 = 20 and the text 20%. A regular
     * price that is not a number returns an empty string.
     */
    public String getDiscountPercentage() {

        double discountPercentage=0.0;

        try {

            discountPercentage= (getDiscountAmount() * 100) / Double.parseDouble(getRegularPrice());

            // DecimalFormat.getInstance uses the default locale, so digits and grouping follow the
            // device settings.
            NumberFormat formatter = DecimalFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            return  formatter.format(discountPercentage)+"%";

        }catch (NumberFormatException e){

            return "";

        }
    }

    /**
     * Difference between regular and sale price when both parse; an empty or non-numeric price
     * throws NumberFormatException, which is caught and leaves 0.0.
     */
    public double getDiscountAmount(){
        double discountAmount=0.0;

        try {

            double salePriceInDouble=Double.parseDouble(getSalePrice());
            double regularPriceInDouble=Double.parseDouble(getRegularPrice());

            // Requiring both prices above zero keeps a zero sale price from counting the whole
            // regular price as discount, e.g. regular 100 and sale 0 give 0.0.
            if (salePriceInDouble>0 && regularPriceInDouble>0){
                discountAmount=regularPriceInDouble-salePriceInDouble;
            }

        }catch (NumberFormatException e){

        }

        return discountAmount;

    }

    /**
     * Collects the src of each element of the images JSON array, passed through
     * SortOption.toHttpsIfSecure. A parse failure stops the loop and returns the URLs gathered so
     * far.
     */
    public List<String> getImageUrls(Context context) {
        List<String> images = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(this.images);
            for (int i = 0; i < jsonArray.length(); ++i) {
                images.add(SortOption.toHttpsIfSecure(context,jsonArray.getJSONObject(i).getString("src")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return images;
    }

    public String getCategories() {
        return categories;
    }

    /**
     * Parses categories as a JSON array and converts each element to a string; on failure returns
     * the elements read before it, possibly none.
     */
    public List<String> getCategoryList() {
        List<String> categoryList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(this.categories);
            for (int i = 0; i < jsonArray.length(); ++i) {
                categoryList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryList;
    }

    /**
     * Checks run in order and the first match decides: not in stock and not variable gives 1, not
     * purchaseable gives -1, price equal to calltoPriceText gives 2, otherwise 0. A variable
     * product with inStock false skips the first check, so it can still reach 0 when purchaseable.
     */
    public int getAvailabilityCode(String calltoPriceText) {
        if (!getInStock() && !getType().trim().equals(TYPE_VARIABLE)) {
            return 1;             //out of stock
        } else if (!this.purchaseable) {
            return - 1;           //unavailable
        }
        if (isPriceEqual(calltoPriceText)){
            return 2;             //call to buy
        }
        return 0;               //available
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null when dimensions is not JSON object text.
     */
    public JSONObject getDimensionsJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(dimensions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Returns the first entry of the category list, or an empty string when there is none.
     */
    public String getFirstCategory() {
        List<String> categoryList = getCategoryList();
        if (categoryList.size() > 0)
            return categoryList.get(0);
        else
            return "";
    }

    public String getImages() {
        return images;
    }
    /**
     * Replaces every occurrence of localhost in the featured image source with a fixed host;
     * toJson stores this rewritten value, not the raw featuredSrc.
     */
    public String getFeaturedImageUrl() {
        return featuredSrc.replaceAll("localhost","192.168.1.13");
    }

    public Boolean getManagingStock() {
        return managingStock;
    }

    public String getPjson() {
        return pjson;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceHtml() {
        return priceHtml;
    }

    public String getRegularPrice() {
        return regularPrice;
    }
    /**
     * When price is exactly "0" the salePrice field is overwritten with "0", so later reads,
     * including toJson and getDiscountAmount, see the zeroed value. getPriceText reads the field
     * directly and sees the change only after this getter has run.
     */
    public String getSalePrice() {
        if(price.equals("0")) salePrice="0";
        return salePrice;
    }

    public int getId() {
        return productId;
    }

    public Boolean getPurchaseable() {
        return purchaseable;
    }

    public String getRelatedIds() {
        return relatedIds;
    }

    /**
     * Parses relatedIds as a JSON array of integers; an element that is not a number ends parsing
     * and the ids read so far are returned.
     */
    public List<Integer> getRelatedIdList() {
        List<Integer> relatedIdList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(this.relatedIds);
            for (int i = 0; i < jsonArray.length(); ++i) {
                relatedIdList.add(jsonArray.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return relatedIdList;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSku() {
        return sku;
    }

    public String getStockQuantity() {
        return stockQuantity;
    }

    public String getStore() {
        return store;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Plain string equality against price; getAvailabilityCode uses it to detect the call-to-price
     * value from shop settings.
     */
    public Boolean isPriceEqual(String cmp){
        return this.price.equals(cmp);
    }

    /**
     * Total discount for a line, e.g. quantity 3 with a discount of 30000 gives 90000; zero
     * whenever getDiscountAmount is zero.
     */
    public double getDiscountForQuantity(int quantity){
        return quantity*getDiscountAmount();
    }

    /**
     * Loads three colors from PrefHelper, each stored as hex digits without the leading #, and the
     * call-to-price value from ShopSettings, then delegates to applyPriceStyle.
     */
    public void setPriceText(Context context, TextView textView){

        PrefHelper prefHelper=new PrefHelper(context);
        ShopSettings shopSettings=new ShopSettings(context);

        String priceTextColor="#"+prefHelper.getString3("COLOR_PRODUCTCELL_PRICE_TEXT","1aac1a");
        String offPriceTextColor="#"+prefHelper.getString3("COLOR_PRODUCTCELL_OFFPRICE_TEXT","ff0000");
        String unavailableColor="#"+prefHelper.getString3("UNAVAILABLE_PRODUCT_COLOR","000000");

        String calltoPriceText=shopSettings.getStringSetting("calltoprice_price","");

        // These literal labels and a range style of 1 are used when priceView lacks a key; a
        // missing key aborts the rest of the try, so later values keep their defaults too.
        String outOfStock="ناموجود";
        String unavailable="غیر قابل فروش";
        int maxVariation=1;

        JSONObject priceView=shopSettings.priceView;
        try {
            outOfStock=priceView.getString("out_off_stock");
            unavailable=priceView.getString("unavailable");
            // variables selects the range wording used by getPriceRangeText.
            maxVariation=priceView.getInt("variables");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        applyPriceStyle(context,textView,priceTextColor,
                offPriceTextColor,unavailableColor,outOfStock,unavailable," تماس بگیرید"
                ,calltoPriceText,maxVariation);

    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Builds ProductOption entries from an attribute array, turning the visible and variation
     * booleans into 1 or 0 and passing options as its JSON text. A malformed entry ends parsing
     * and returns the options built before it.
     */
    public List<ProductOption> parseAttributes(String attributesJson) {
        List<ProductOption> attributeList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(attributesJson);
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                int visibleFlag = jsonItem.getBoolean(KEY_VISIBLE) ? 1 : 0;
                int variationFlag = jsonItem.getBoolean(KEY_VARIATION) ? 1 : 0;
                attributeList.add(new ProductOption(jsonItem.getString(KEY_NAME), jsonItem.getString(KEY_SLUG),
                        jsonItem.getInt(KEY_POSITION), visibleFlag, variationFlag, jsonItem.getString(KEY_OPTIONS)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attributeList;
    }

    public String getAttributes() {
        return attributes;
    }

    /**
     * Returns the formatted sale price only when pjson says on_sale. Simple products use the
     * salePrice field; variable products use the first on-sale variation, the same one whose
     * regular price getPriceRangeText shows, so both lines of applyPriceStyle match. Other types,
     * or no on-sale variation, give an empty string.
     */
    public String getPriceText(Context context){

        if(!isOnSale()){
            return "";
        }

        if(getType().trim().equals(Product.TYPE_SIMPLE)){
               return formatPrice(this.salePrice,context);
        }
        else if(getType().trim().equals(Product.TYPE_VARIABLE)){

            List<ProductVariation> productVariations=new ArrayList<>();
            try {
                // A parse failure is caught and leaves the list empty, so the method falls through
                // to an empty string.
                productVariations=ProductVariation.parseVariationList(context,getVariations().toString(),this);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (ProductVariation x:productVariations){
                if(x.isOnSale()){
                    return formatPrice(x.getSalePrice(),context);
                }
            }

        }

        return "";

    }

    /**
     * Chooses one HTML string by availability code and sets it as spannable text. For an available
     * on-sale product it shows the regular price in offPriceTextColor, a line break, then the sale
     * price in priceTextColor.
     */
    public void applyPriceStyle(Context context,TextView textView,String priceTextColor,
                                String offPriceTextColor,String unavailableColor,String outOfStockText,
                                String unavailableText,String CallBuy,String calltoPriceText,int maxVariation){

        String priceRangeText=getPriceRangeText(context,maxVariation);
        String onSalePriceRangeText=getPriceText(context);

        String showText="";
        int crossIndex=0;

        int availabilityCode=getAvailabilityCode(calltoPriceText);

        if(availabilityCode == 1){
            showText="<font color="+unavailableColor+">"+outOfStockText+"</font>";
        }
        else if(availabilityCode == -1) {
            showText="<font color="+unavailableColor+">"+unavailableText+"</font>";
        }
        else if(availabilityCode == 2) {
            showText="<font color="+unavailableColor+">"+CallBuy+"</font>";
        }
        else{
            if(!onSalePriceRangeText.equals("")) {
                // Html.fromHtml drops the font tags, so the first priceRangeText.length()
                // characters of the result are the regular price; crossIndex marks their end for
                // the strikethrough.
                crossIndex= priceRangeText.length();
                showText = "<font color=" + offPriceTextColor + ">" + priceRangeText + "</font>"
                            + "<br>" + "<font color=" + priceTextColor + ">" + onSalePriceRangeText + "</font>";

            }else{
                showText ="<font color="+priceTextColor+">"+priceRangeText+"</font>";
            }
        }

        // The SPANNABLE buffer type lets the getText result be cast to Spannable below.
        textView.setText(Html.fromHtml(showText), TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) textView.getText();
        // With crossIndex still 0, as in every branch but the on-sale one, the span is empty and
        // no text is struck through.
        spannable.setSpan(strikethroughSpan, 0, crossIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * Simple products show the formatted regular price. Variable products on sale show the regular
     * price of the first on-sale variation; otherwise numeric variation prices are sorted for the
     * lowest and highest. Example: prices 100, 250 and 180 give min 100 and max 250, and
     * maxVariation 4 returns a prefix with the minimum only. Equal extremes return one price;
     * maxVariation outside 1 to 5, no parsable price or another type return an empty string.
     */
    public String getPriceRangeText(Context context, int maxVariation) {

        if (getType().trim().equals(Product.TYPE_SIMPLE)) {
            return formatPrice(this.regularPrice,context);

        } else if (getType().trim().equals(Product.TYPE_VARIABLE)) {

            List<ProductVariation> productVariations = new ArrayList<>();
            try {
                productVariations = ProductVariation.parseVariationList(context, getVariations().toString(), this);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isOnSale()) {
                for (ProductVariation x : productVariations) {
                    if (x.isOnSale()) {
                        return formatPrice(x.getRegularPrice(),context);
                    }
                }
            }

            List<Double> rangePrices = new ArrayList<>();
            for (ProductVariation x : productVariations) {
                try {
                    // Prices that do not parse as numbers are skipped instead of ending the loop.
                    rangePrices.add(Double.valueOf(x.getPrice()));
                } catch (Exception e) {

                }
            }

            if (rangePrices.size() > 0) {
                Collections.sort(rangePrices);
                double minPrice = rangePrices.get(0);
                double maxPrice = rangePrices.get(rangePrices.size() - 1);

                // The Double overload renders a price of zero as ---, unlike the String overload.
                String minPriceText = formatPrice(minPrice,context);
                String maxPriceText = formatPrice(maxPrice,context);

                if (minPrice == maxPrice) {
                    return minPriceText;
                } else if (maxVariation == 1) {
                    return minPriceText + " تا " + maxPriceText;
                } else if (maxVariation == 2) {
                    return "از " + minPriceText + " تا " + maxPriceText;
                } else if (maxVariation == 3) {
                    return minPriceText + " الی " + maxPriceText;
                } else if (maxVariation == 4) {
                    return "شروع از " + minPriceText;
                } else if (maxVariation == 5) {
                    return "از " + minPriceText;
                }

            }

        }

        return "";
    }


    // Parsers
    public static List<Product> parseProductList(String productArray) throws JSONException {

        List<Product> productList = new ArrayList<>();

        if(productArray.equals(""))
            productArray = "[]";

        JSONArray jsonArray = new JSONArray(productArray);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonItem = jsonArray.getJSONObject(i);
            Product product = fromJson(jsonItem);
            productList.add(product);
        }

        return productList;
    }

    /**
     * Builds a product from a raw item. Every key except stock_quantity and store is required, and
     * a missing or mistyped one throws JSONException. The whole item is kept as pjson so isOnSale
     * and getAverageRating can read fields with no matching member.
     */
    public static Product parseProduct(JSONObject jsonItem) throws JSONException {

        String stockQuantity="0",store="";
        Product product = new Product();
        try {
            // stock_quantity that is "null" or empty in any case becomes "0"; a missing key is
            // caught and also leaves "0".
            if (jsonItem.getString("stock_quantity").toLowerCase().equals("null") || jsonItem.getString("stock_quantity").toLowerCase().equals("") || jsonItem.getString("stock_quantity") == null)
                stockQuantity = "0";
            else
                stockQuantity = jsonItem.getString("stock_quantity");
        }catch (Exception e){
            e.printStackTrace();
        }

        // store is optional: a missing key or JSON null leaves an empty string.
        if(!jsonItem.isNull("store")){
            store = jsonItem.getString("store");
        }

        product.productId = jsonItem.getInt("id");
        product.title = jsonItem.getString("title");
        product.type = jsonItem.getString("type");
        product.description = jsonItem.getString("description");
        product.categories = jsonItem.getString("categories");
        product.images = jsonItem.getString("images");
        product.price = jsonItem.getString("price");
        product.salePrice = jsonItem.getString("sale_price");
        product.regularPrice = jsonItem.getString("regular_price");
        product.relatedIds = jsonItem.getString("related_ids");
        product.updatedAt = jsonItem.getString("updated_at");
        product.stockQuantity= stockQuantity;
        product.inStock = jsonItem.getBoolean("in_stock");
        product.managingStock = jsonItem.getBoolean("managing_stock");
        product.featuredSrc = jsonItem.getString("featured_src");
        product.dimensions = jsonItem.getString("dimensions");
        product.weight = jsonItem.getString("weight");
        product.attributes = jsonItem.getString("attributes");
        product.priceHtml = jsonItem.getString("price_html");
        product.purchaseable = jsonItem.getBoolean("purchaseable");
        product.visible = jsonItem.getBoolean("visible");
        // variations is read as text and reparsed into a fresh array.
        product.variations = new JSONArray(jsonItem.getString("variations"));
        product.permalink = jsonItem.getString("permalink");
        product.shortDescription = jsonItem.getString("short_description");
        product.soldIndividually = jsonItem.getBoolean("sold_individually");
        product.downloadable = jsonItem.getBoolean("downloadable");
        product.virtual= jsonItem.getBoolean("virtual");
        product.downloadLimit = jsonItem.getInt("download_limit");
        product.downloadExpiry = jsonItem.getInt("download_expiry");
        product.downloadType = jsonItem.getString("download_type");
        product.downloads = jsonItem.getJSONArray("downloads");
        product.downloads = jsonItem.getJSONArray("downloads");
        product.store=store;
        product.sku=jsonItem.getString("sku");
        product.pjson=jsonItem.toString();

        if (product.stockQuantity.equals(null) || product.stockQuantity.equals("null"))
            product.stockQuantity = "0";

        return product;
    }

    /**
     * Writes the flat form that fromJson reads back. Some values come from getters that transform
     * them: featured_src holds the rewritten URL, sale_price may be zeroed by getSalePrice, and
     * dimensions is the parsed object. pjson is stored under its own key so the original item
     * survives the round trip.
     */
    public static JSONObject toJson(Product product) throws JSONException {
        JSONObject sub = new JSONObject();

        sub.put("id", product.getId());
        sub.put("title", product.getTitle());
        sub.put("type", product.getType());
        sub.put("description", product.getDescription());
        sub.put("categories", product.getCategories());
        sub.put("images", product.getImages());
        sub.put("price", product.getPrice());
        sub.put("sale_price",product.getSalePrice());
        sub.put("regular_price",product.getRegularPrice());
        sub.put("related_ids", product.getRelatedIds());
        sub.put("updated_at", product.getUpdatedAt());
        sub.put("stock_quantity",product.getStockQuantity());
        sub.put("in_stock", product.getInStock());
        sub.put("managing_stock", product.getManagingStock());
        sub.put("featured_src", product.getFeaturedImageUrl());
        sub.put("dimensions", product.getDimensionsJson());
        sub.put("weight", product.getWeight());
        sub.put("attributes", product.getAttributes());
        sub.put("price_html", product.getPriceHtml());
        sub.put("purchaseable", product.getPurchaseable());
        sub.put("visible", product.getVisible());
        sub.put("variations", product.getVariations());
        sub.put("permalink", product.getPermalink());
        sub.put("short_description", product.getShortDescription());
        sub.put("sold_individually", product.getSoldIndividually());
        sub.put("downloadable", product.getDownloadable());
        sub.put("virtual", product.getVirtual());
        sub.put("download_limit", product.getDownloadLimit());
        sub.put("download_expiry", product.getDownloadExpiry());
        sub.put("download_type", product.getDownloadType());
        sub.put("downloads", product.getDownloads());
        sub.put("store", product.getStore());
        sub.put("sku", product.getSku());
        sub.put("pjson", product.getPjson());

        return sub;
    }

    /**
     * Reverse of toJson: fields are read as in parseProduct, but pjson is taken from the stored
     * pjson string rather than the item itself, so isOnSale and getAverageRating still read the
     * original item.
     */
    public static Product fromJson(JSONObject jsonItem) throws JSONException {

        String stockQuantity="0",store="";
        Product product = new Product();

        try {
            if (jsonItem.getString("stock_quantity").toLowerCase().equals("null") || jsonItem.getString("stock_quantity").toLowerCase().equals("") || jsonItem.getString("stock_quantity") == null)
                stockQuantity = "0";
            else
                stockQuantity = jsonItem.getString("stock_quantity");
        }catch (Exception e){
            e.printStackTrace();
        }

        if(!jsonItem.isNull("store")){
            store = jsonItem.getString("store");
        }

        product.productId = jsonItem.getInt("id");
        product.title = jsonItem.getString("title");
        product.type = jsonItem.getString("type");
        product.description = jsonItem.getString("description");
        product.categories = jsonItem.getString("categories");
        product.images = jsonItem.getString("images");
        product.price = jsonItem.getString("price");
        product.salePrice = jsonItem.getString("sale_price");
        product.regularPrice = jsonItem.getString("regular_price");
        product.relatedIds = jsonItem.getString("related_ids");
        product.updatedAt = jsonItem.getString("updated_at");
        product.stockQuantity= stockQuantity;

        product.inStock = jsonItem.getBoolean("in_stock");
        product.managingStock = jsonItem.getBoolean("managing_stock");
        product.featuredSrc = jsonItem.getString("featured_src");
        product.dimensions = jsonItem.getString("dimensions");
        product.weight = jsonItem.getString("weight");
        product.attributes = jsonItem.getString("attributes");
        product.priceHtml = jsonItem.getString("price_html");
        product.purchaseable = jsonItem.getBoolean("purchaseable");
        product.visible = jsonItem.getBoolean("visible");
        product.variations = new JSONArray(jsonItem.getString("variations"));
        product.permalink = jsonItem.getString("permalink");
        product.shortDescription = jsonItem.getString("short_description");
        product.soldIndividually = jsonItem.getBoolean("sold_individually");
        product.downloadable = jsonItem.getBoolean("downloadable");
        product.virtual= jsonItem.getBoolean("virtual");
        product.downloadLimit = jsonItem.getInt("download_limit");
        product.downloadExpiry = jsonItem.getInt("download_expiry");
        product.downloadType = jsonItem.getString("download_type");
        product.downloads = jsonItem.getJSONArray("downloads");
        product.store=store;
        product.sku=jsonItem.getString("sku");
        product.pjson = jsonItem.getString("pjson");

        // Logs the stored pjson text at info level on every call.
        Log.i("Place","Json<>"+jsonItem.getString("pjson"));
        return product;
    }

    /**
     * Serializes each product with toJson in list order; an exception from any product ends the
     * whole call.
     */
    public static JSONArray toJsonArray(List<Product> products) throws JSONException {
        JSONArray JsonArray = new JSONArray();
        for (Product product : products) {
            JSONObject sub = toJson(product);
            JsonArray.put(sub);
        }
        return JsonArray;
    }

    /**
     * Blank or "null" text gives an empty string and "0" gives the free label from resources.
     * Other text is parsed, falling back to 0.0 when not a number, and formatted with US grouping;
     * e.g. "1500000" becomes 1,500,000, written before the unit in right-to-left layouts and after
     * it otherwise.
     */
    public static String formatPrice(String price,Context context) {

        PrefHelper prefHelper=new PrefHelper(context);

        if(price.trim().equals("") || price.equals("null") || price.equals(null) ){
            return "";

        }
        else if(price.trim().equals("0") ){
            return context.getResources().getString(R.string.Product_free);
        }
        else{

            Double doublePrice= 0.0;
            try {
                doublePrice=Double.valueOf(price);
            }catch (Exception e){

            }

            // The unit comes from the DEFAULT_UNIT_APP preference, with a literal default.
            if (new LocaleHelper(context).getLayoutDirection() == LocaleHelper.LAYOUT_RTL) {
                return String.format("%s %s",
                        NumberFormat.getNumberInstance(Locale.US).format(doublePrice),
                        prefHelper.getString3("DEFAULT_UNIT_APP"," تومان"));
            } else {
                return String.format("%s %s",
                        prefHelper.getString3("DEFAULT_UNIT_APP"," تومان"),
                        NumberFormat.getNumberInstance(Locale.US).format(doublePrice));
            }


        }

    }

    /**
     * Zero, compared exactly, returns --- instead of a free label; other values use the same
     * grouping and unit placement as the String overload, keeping up to three fraction digits as
     * NumberFormat does by default.
     */
    public static String formatPrice(Double price,Context context) {

        PrefHelper prefHelper=new PrefHelper(context);

        if ((Double.compare(price, 0) == 0)) {
            return  "---";
        }
        else {
            if (new LocaleHelper(context).getLayoutDirection() == LocaleHelper.LAYOUT_RTL) {
                return String.format("%s %s",
                        NumberFormat.getNumberInstance(Locale.US).format(price),
                        prefHelper.getString3("DEFAULT_UNIT_APP"," تومان"));
            } else {
                return String.format("%s %s",
                        prefHelper.getString3("DEFAULT_UNIT_APP"," تومان"),
                        NumberFormat.getNumberInstance(Locale.US).format(price));
            }
        }

    }

    /**
     * Same layout rule with no special case for zero, so 0 formats as 0 next to the unit.
     */
    public static String formatPrice(Long price,Context context) {

        PrefHelper prefHelper=new PrefHelper(context);

        if (new LocaleHelper(context).getLayoutDirection() == LocaleHelper.LAYOUT_RTL) {
            return String.format("%s %s",
                    NumberFormat.getNumberInstance(Locale.US).format(price),
                    prefHelper.getString3("DEFAULT_UNIT_APP"," تومان"));
        } else {
            return String.format("%s %s",
                    prefHelper.getString3("DEFAULT_UNIT_APP"," تومان"),
                    NumberFormat.getNumberInstance(Locale.US).format(price));
        }

    }

    // -------------------------------  Library Methods ---------------------------------------------
    public static String encodeUrl(String decodedUrl) {
        // Characters in allowed are left as they are, so URL separators and existing % escapes
        // survive while spaces and other characters are percent-encoded, e.g. a b/c becomes
        // a%20b/c.
        String allowed = "@#&=*+-_.,:!?()/~'%";
        String encodedUrl = Uri.encode(decodedUrl, allowed);
        return encodedUrl;
    }

    /**
     * Only pid and pjson are stored; anything else must be rebuilt from pjson.
     */
    public static ContentValues toContentValues(Product product) {
        ContentValues values = new ContentValues();
        values.put("pid", product.getId());
        values.put("pjson", product.getPjson());
        return values;
    }

    /**
     * True only for a product sold individually that already has a BuyItem with the same id in the
     * list; other products always return false, whatever the list holds.
     */
    public static Boolean isListed(Product product,List<BuyItem> list){

        Boolean res=false;

        if(product.getSoldIndividually()){

            for(BuyItem buyItem:list){

                if(buyItem.getProductId() == product.getId()){
                  return true;
                }

            }

        }

        return res;
    }

    /**
     * Empty constructor used by the parsers, which assign the fields afterwards.
     */
    public Product(){}

}
