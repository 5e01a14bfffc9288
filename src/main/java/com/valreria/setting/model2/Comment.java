/*
 * Holds one product review with its author, text, star count, float rating and raw date string,
 * and formats that date for display through DateUtil.
 */
package com.valreria.setting.model2;

import com.valreria.setting.api.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Comment {
    public int id;
    public String content;
    public String date;
    public String author;
    public String imageUrl;
    public int productId;
    public int stars;
    public  String title = "";
    public float rating =0;

    public int getStars() {
        return stars;
    }


    public int getProductId() {
        return productId;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    /**
     * Parses the stored date on each call. Because formatDate catches every exception and keeps
     * the current time, a null or unparsable date shows as now rather than failing.
     */
    public String getFormattedDate() {
        return formatDate(date);
    }

    public int getId() {
        return id;
    }

    public Comment(int cid, int pid, String c, String d, String a,String title,int stars,float rating) {
        this.id = cid;
        this.productId = pid;
        this.content = c;
        this.date = d;
        this.author = a;
        this.stars=stars;
        this.title=title;
        this.rating=rating;

    }

    public float getRating() {
        return rating;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" with a 24-hour hour field; an unparsable string formats the
     * current time.
     */
    public String formatDate(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d2 = new Date();
        try {
            d2 = sdf.parse(s);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(d2.getTime());
        return DateUtil.formatDate(d2);
    }
}
