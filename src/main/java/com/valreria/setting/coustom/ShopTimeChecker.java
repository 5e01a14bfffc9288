/*
 * Decides whether a product may be sold now, using the schedule JSON stored under "shop_time". A
 * product is refused only when a "product_categories" entry's name occurs in its category string
 * and that entry's is_schedule is 0. Anything else, including a missing or unparsable schedule,
 * allows the sale.
 */
package com.valreria.setting.coustom;

import android.content.Context;
import android.util.Log;

import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopTimeChecker {

    /**
     * Created as a ShopTimeHandler bound to this checker. ShopTimeCallback declares no methods.
     */
    public ShopTimeCallback listener;
    private Context context;


    public ShopTimeChecker(Context context) {
        this.listener=new ShopTimeHandler(this);
        this.context = context;
    }
    private String loadShopTime(){
        PrefHelper pH=new PrefHelper(context);
     return  pH.getString3("shop_time","");
    }

    /**
     * Example: categories "Food, Drinks" with the entry {name: "Drinks", is_schedule: 0} give
     * false, while is_schedule 1 lets the loop continue. Matching uses contains, so a name that is
     * part of a longer category name also matches.
     */
    public Boolean isOpenForProduct(Product product) {
        String cats=product.getCategories();
        boolean canSale=true;
        String jShopTime =loadShopTime();
        Log.i("Place", "cats = "+cats);
        try {
            JSONObject shopTimeObject ;
            JSONArray schedulePart ;

            shopTimeObject= new JSONObject(jShopTime);
            schedulePart=shopTimeObject.getJSONArray("product_categories");

            for (int i=0;i<schedulePart.length();i++){
                JSONObject jscheduleElement = schedulePart.getJSONObject(i);
                if (cats.contains(jscheduleElement.getString("name"))){
                    Log.i("Place Shop Time", "found"+jscheduleElement.getString("name"));

                    int isSchedule=jscheduleElement.getInt("is_schedule");
                    if (isSchedule==0)
                        return false;
                }
            }
        } catch (Exception e) {
            // Any exception, such as an empty stored string or a missing key, is printed and the
            // sale is allowed.
            e.printStackTrace();
        }

        return canSale;
    }




    public interface ShopTimeCallback{


    }





}
