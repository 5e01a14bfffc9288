/*
 * Models one variation of a variable product, parsed from an item of the parent's variations
 * array. parseVariationList turns a JSON array string into variations through parseVariation,
 * which takes the parent Product so a missing managing_stock can fall back to the parent's value.
 * The raw item text is kept in pjson, from which isOnSale reads on_sale; Product uses these
 * objects in getPriceText and getPriceRangeText.
 */
package com.valreria.setting.model2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductVariation {

    public int variationId;
    public Boolean managingStock,inStock,purchaseable,visible;
    public String price,salePrice,regularPrice,stockQuantity,displayPrice;
    public String dimensions,weight;
    public JSONArray attributes;
    public String pjson;

    public JSONArray getAttributes() {
        return attributes;
    }

    public Boolean getManagingStock() {
        return managingStock;
    }

    public String getPrice() {
        return price;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public int getId() {
        return variationId;
    }

    public Boolean getPurchaseable() {
        return purchaseable;
    }

    public String getStockQuantity() {
        return stockQuantity;
    }

    /**
     * Reads on_sale from the stored item text; a missing key gives false.
     */
    public Boolean isOnSale() {
        try {
            JSONObject jsonObj = new JSONObject(pjson);
            return jsonObj.getBoolean("on_sale");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public Boolean getInStock() {
        return inStock;
    }

    /**
     * An empty string counts as an empty array; the first malformed entry throws and discards the
     * whole list.
     */
    public static List<ProductVariation> parseVariationList(Context context, String jsonArray, Product item) throws JSONException {

        List<ProductVariation> productList = new ArrayList<>();

        if(jsonArray.equals("")){
            jsonArray = "[]";
        }

        JSONArray jsonItemArray = new JSONArray(jsonArray);
        for (int i = 0; i < jsonItemArray.length(); i++) {
            JSONObject jsonItem = jsonItemArray.getJSONObject(i);
            ProductVariation p = parseVariation(context,jsonItem,item);
            productList.add(p);
        }

        return productList;
    }

    public static ProductVariation parseVariation(Context context , JSONObject jsonItem,Product item) throws JSONException {

        String stockQuantity="0";
        ProductVariation p = new ProductVariation();

        try {
            // stock_quantity that is "null" or empty becomes "0", and a missing key also leaves
            // "0".
            if (jsonItem.getString("stock_quantity").toLowerCase().equals("null") || jsonItem.getString("stock_quantity").toLowerCase().equals("") || jsonItem.getString("stock_quantity") == null)
                stockQuantity = "0";
            else
                stockQuantity = jsonItem.getString("stock_quantity");
        }catch (Exception e){
            e.printStackTrace();
        }

        // displayPrice is the price text after SortOption.toHttpsIfSecure, while price keeps the
        // raw text.
        String displayPriceURLSafe=SortOption.toHttpsIfSecure(context,jsonItem.getString("price"));

        p.variationId = jsonItem.getInt("id");
        p.displayPrice=displayPriceURLSafe;
        p.price = jsonItem.getString("price");
        p.salePrice = jsonItem.getString("sale_price");
        p.regularPrice = jsonItem.getString("regular_price");
        p.stockQuantity = stockQuantity;
        p.inStock = jsonItem.getBoolean("in_stock");

        // When managing_stock is missing or not a boolean, the parent product's flag is used
        // instead.
        try {
            p.managingStock = jsonItem.getBoolean("managing_stock");
        } catch (Exception e) {
            e.printStackTrace();
            if(item.getManagingStock()){
                p.managingStock = true;
            }else{
                p.managingStock = false;
            }
        }

        p.dimensions = jsonItem.getString("dimensions");
        p.weight = jsonItem.getString("weight");
        p.attributes = jsonItem.getJSONArray("attributes");
        p.purchaseable = jsonItem.getBoolean("purchaseable");
        p.visible= jsonItem.getBoolean("visible");
        p.pjson = jsonItem.toString();

        return p;
    }


    public ProductVariation(){

    }


}
