/*
 * Holds one basket line and writes it back out as JSON. Quantity and name can change after
 * construction, while id, price and variation id stay fixed. Several getters are aliases over the
 * same five fields, so a change made through setCount shows in getQuantity, and the reverse.
 * toJson uses Order's key constants, so it stays in step with whatever reads those keys.
 */
package com.valreria.setting.model2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One basket line as kept in pref_jsonbuy: product id, quantity, unit price, variation id ("0" for
 * a simple product) and product name, under the keys of Order.
 */
public class BuyItem {
    private int productId;
    private int quantity;
    private double price;
    private String variationId;
    private String name;

    /**
     * No checks: quantity and price are stored as given, including zero or negative values.
     */
    public BuyItem(int productId, int quantity, double price, String variationId, String name) {
        this.productId = productId;
        this.quantity = quantity;
        this.price = price;
        this.variationId = variationId;
        this.name = name;
    }

    public int getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Same as getQuantity.
     */
    public int getCount() {
        return quantity;
    }

    /**
     * Same as setQuantity.
     */
    public void setCount(int count) {
        this.quantity = count;
    }

    public double getPrice() {
        return price;
    }

    public String getVariationId() {
        return variationId;
    }

    /**
     * Same as getVariationId.
     */
    public String getVariation() {
        return variationId;
    }

    /**
     * Same as getVariationId: the chosen variation is the option value of the line.
     */
    public String getOptionValue() {
        return variationId;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    /**
     * Same as getTitle.
     */
    public String getProductName() {
        return name;
    }

    /**
     * The line in the shape ApiResponseParser.parseVariations reads back.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // If a put fails, the keys written before it are kept and the partial object is
            // returned.
            json.put(Order.productIdKey, productId);
            json.put(Order.quantityKey, quantity);
            json.put(Order.priceKey, price);
            json.put(Order.variationIdKey, variationId);
            json.put(Order.nameKey, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
