/*
 * Describes a product option with a title, type, position, width and height. Its choices are kept
 * as a raw JSON array string, which both list methods parse on each call.
 */
package com.valreria.setting.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductOption {
    private String title;
    private String type;
    private int position;
    private int width;
    private int height;
    public String optionsJson;

    public String getTitle() {
        return title;
    }

    public ProductOption(String title, String type, int position, int width, int height, String options) {
        this.title = title;
        this.type = type;
        this.position = position;
        this.width = width;
        this.height = height;
        this.optionsJson = options;
    }

    /**
     * Expects optionsJson to be an array of strings. If a parse error occurs partway, the entries
     * read before it are kept.
     */
    public List<String> getOptions() {
        List<String> result=new ArrayList<>();
        try {
            JSONArray options =new JSONArray(optionsJson);
            for (int j=0; j< options.length();j++)
            {
                result.add(options.getString(j));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Expects an array of objects with a "name" key and joins the non-blank names with " - ". For
     * example, names "Red", " " and "Large" build "Red - Large - ", and the final substring cuts
     * the trailing three characters to give "Red - Large".
     */
    public String getSummary(){
        JSONArray options = null;
        String result="";
        try {
            options = new JSONArray(optionsJson);

            for (int j=0; j< options.length();j++)
            {
                if (!options.getJSONObject(j).getString("name").trim().equals(""))
                result+=options.getJSONObject(j).getString("name")+" - ";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (result.length()>0)  result=result.substring(0,result.length()-3);
        return result;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
