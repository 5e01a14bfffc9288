/*
 * Turns an HttpTask reply into products for the ItemLoader's listener and forwards request errors
 * unchanged.
 */
package app.network;

import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.model2.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class ResultParser implements HttpTask.ResponseListener {
    final ItemLoader loader;

    ResultParser(ItemLoader loader) {
       this.loader = loader;
    }

    @Override
    public void onResult(String result) {

        List<Product> items = new ArrayList<>();
        try {
            // On a JSONException items stays the empty list, so the listener gets an empty list
            // rather than onError.
            items = ApiResponseParser.parseProducts(loader.context, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loader.listener.onItemsLoaded(items);
    }

    @Override
    public void onError(Exception ex) {

        loader.listener.onError(ex);
    }
}
