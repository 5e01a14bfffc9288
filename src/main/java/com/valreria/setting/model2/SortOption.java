/*
 * Represents a sort or filter choice with a query string, display texts, a group key and a
 * timestamp, ordered by its integer order through compareTo. There are two static helpers. One
 * maps the five known query strings to localized labels; the other upgrades a URL to https when
 * the stored base URL uses it.
 */
package com.valreria.setting.model2;

import android.content.Context;

import com.valreria.setting.R;
import com.valreria.setting.prefs.PrefHelper;

public class SortOption  implements Comparable<SortOption> {
    public String query;
    public String title;
    public String label;
    public String subtitle;
    public String groupKey;
    public int order;
    public Long timestamp;



    /**
     * Compares order with explicit tests instead of subtracting, so extreme values cannot
     * overflow; equal orders compare as 0.
     */
    @Override
    public int compareTo(SortOption item) {
        if (this.getOrder() > item.getOrder()) return  1;
        if (this.getOrder() < item.getOrder()) return  -1;
        return 0;
    }


    public Long getTimestamp() {
        return timestamp;
    }

    public int getOrder() {
        return order;
    }

    public String getQuery() {
        return query;
    }

    public String getLabel() {
        return label;
    }


    public SortOption(String query, String title, String label, Long timestamp, String subtitle, int order, String groupKey) {
        this.query = query;
        this.title = title;
        this.label = label;
        this.timestamp = timestamp;
        this.subtitle = subtitle;
        this.order = order;
        this.groupKey = groupKey;
    }

    /**
     * Only changes url when base_url contains "https" and url does not. Then every "http"
     * occurrence is replaced, so a leading http: becomes https:. In every other case url is
     * returned unchanged.
     */
    public static String toHttpsIfSecure(Context context, String url) {
        PrefHelper h = new PrefHelper(context);
        String base_url = h.getString3("base_url", "");
        if (base_url.toLowerCase().contains("https")) if (!url.toLowerCase().contains("https")) {
            url = url.replace("http", "https");
            return url;
        }
        return url;
    }

 /**
  * Returns "" for any query that is not one of the five cases. Matching is exact, including case
  * and parameter order, so "order=DESC&orderby=date" gets no label.
  */
 public static  String getSortLabel(Context context,String query) {
     String result = "";
     switch (query) {
         case "orderby=popularity&order=DESC":
             result = context.getResources().getString(R.string.frg_choice_sort_popular);
             break;
         case "orderby=date&order=DESC":
             result = context.getResources().getString(R.string.frg_choice_sort_date);
             break;
         case "orderby=price&order=DESC":
             result = context.getResources().getString(R.string.frg_choice_sort_upprice);
             break;
         case "orderby=price&order=ASC":
             result = context.getResources().getString(R.string.frg_choice_sort_downprice);
             break;
         case "orderby=selling&order=DESC":
             result = context.getResources().getString(R.string.frg_choice_sort_seling);
             break;

     }
     return result;
 }


}
