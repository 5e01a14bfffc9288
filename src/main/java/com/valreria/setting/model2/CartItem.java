/*
 * Holds one cart line: product id, title, slug, price and image as strings, a url, and two
 * separate integer fields, count and quantity, both set by the full constructor. Only title and
 * slug can change after construction. The no-argument constructor leaves strings null and numbers
 * zero.
 */
package com.valreria.setting.model2;

public class CartItem {
    private String price;
    private String image;
    private int id;
    private int count;
    private String slug;
    private String title;
    private int quantity;
    private String url;
    public int getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getSlug() {
        return slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setSlug(String slug) {
        this.slug = slug;
    }
    public CartItem() {
        super();
    }
    /**
     * Argument order differs from field order: t is the title, s is the slug, and quantity comes
     * last.
     */
    public CartItem(int id,String t,String s, int count,String price,String image,String url,int quantity) {
        this.id=id;


        this.title=t;
        this.slug=s;
        this.count=count;

        this.quantity=quantity;

        this.price=price;
        this.image=image;
        this.url=url;
    }

}
