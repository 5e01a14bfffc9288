/*
 * Receives the response to the vendor products request, parses it into products and hands them to
 * the profile screen's new-products section.
 */
package com.mivanix.module_vendors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.model2.Product;

class ProductsLoadListener implements GetRequestTask.GetResponseListener {
    final Act_PfileVendor owner;

    ProductsLoadListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onResult(String responseString, int what) {
        // This starts as an empty list, so a parse failure still calls addNewSection, with no
        // products rather than null.
        List<Product> msg = new ArrayList<>();
        try {
            msg = ApiResponseParser.parseProducts(owner, responseString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        owner.addNewSection(msg);
    }

    @Override
    public void onError(Exception e, int callback) {
    }
}
