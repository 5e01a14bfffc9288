/*
 * Parses the response to a product request made by the profile screen and passes the products to
 * its selling section.
 */
package com.mivanix.module_vendors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.model2.Product;

class RelatedLoadListener implements GetRequestTask.GetResponseListener {
    final Act_PfileVendor owner;

    RelatedLoadListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onResult(String response, int what) {
        // Starting from an empty list means a JSON parse error still reaches addSellingSection,
        // with zero products instead of null.
        List<Product> products = new ArrayList<>();
        try {
            products = ApiResponseParser.parseProducts(owner, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        owner.addSellingSection(products);
    }

    @Override
    public void onError(Exception e, int callback) {
    }
}
