/*
 * Immutable holder for one refused basket line. All five fields are set once by the constructor
 * and only read back through getters; nothing here checks or derives them.
 */
package com.valreria.setting.model2;

/**
 * A basket line the stock check refused: the product (or variation) id, its name, the reason shown
 * to the user, its image and, for a variation, the chosen attributes.
 */
public class BasketProblem {
    private int id;
    private String name;
    private String description;
    private String imageUrl;
    private String feature;

    public BasketProblem(int id, String name, String description, String imageUrl, String feature) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.feature = feature;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFeature() {
        return feature;
    }
}
