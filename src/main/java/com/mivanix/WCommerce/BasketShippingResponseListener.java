/*
 * Handles the server's product data returned before checkout. Each basket item's stock is checked
 * against the freshly parsed products, and any issues are collected in the basket's problems list.
 * If there are problems, they are shown in a list dialog. Otherwise the minimum purchase amount
 * from the shop settings is compared with the basket total, and either the order submission screen
 * opens or a message is shown. Only the dialog callbacks act; the plain result and error callbacks
 * do nothing.
 */
package com.mivanix.WCommerce;

import android.content.Intent;

import com.mivanix.aftab8.R;
import com.mivanix.custom.ItemListDialog;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductVariation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class BasketShippingResponseListener implements GetRequestWithDialogTask.ResponseListener {

    final Act_Basket basket;

    BasketShippingResponseListener(Act_Basket act_Basket) {
        basket = act_Basket;
    }

    @Override
    public void onResultDialog(String result, int statusCode, LoadingDialog dialog) {
        dialog.dismiss();
        List<Product> clientProducts = new ArrayList<>();
        // The problems list is reset on each response so that the stock checks below fill it from
        // scratch.
        basket.problems = new ArrayList<>();
        try {
            // If parsing throws, the list stays empty and every item is still checked against it.
            clientProducts = ApiResponseParser.parseProducts(basket.activity,result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (BuyItem orderItem : basket.basketItems) {
            // A trimmed variation id of "0" takes the product-level stock check. Any other id
            // parses the matched product's variations and checks the matching variant.
            if (orderItem.getVariationId().trim().equals("0")) {
                basket.checkProductStock(basket.findProduct
                        (orderItem, clientProducts), orderItem);
            } else {
                List<ProductVariation> variations = new ArrayList<>();
                try {
                    variations = ProductVariation.parseVariationList(basket.activity,
                            basket.findProduct(orderItem, clientProducts)
                                    .getVariations().toString(),
                            basket.findProduct(orderItem, clientProducts));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                basket.checkVariantStock(basket.findProduct(orderItem, clientProducts),
                        basket.findVariant(orderItem, variations), orderItem);
            }
        }

        if (basket.problems.size() > 0) {
            new ItemListDialog(basket, basket.problems).show();
        } else {
            // A missing or non-numeric setting leaves the minimum at 0, which turns the check
            // below off.
            int minimum_purchase_amount = 0;
            try {
                minimum_purchase_amount = Integer.parseInt(basket.jsonSetting.getStringSetting("minimum_purchase_amount", "0"));
            } catch (Exception e) {
            }

            // In the message template, # becomes the minimum amount and @ becomes the
            // DEFAULT_UNIT_APP setting.
            String MessageMinimum_Purchase = basket.activity.getResources().getString(R.string.basket_minimum_purchase_amount)
                    .replace("#", String.valueOf(minimum_purchase_amount)
                    ).replace("@", basket.settings.getStringSetting("DEFAULT_UNIT_APP", " \u062a\u0648\u0645\u0627\u0646"));

            // Example: a minimum of 50000 with a total of 42000 shows the message. A total of
            // 50000 or more, or a minimum of 0, opens the submit screen with request code 1.
            if (minimum_purchase_amount == 0 || minimum_purchase_amount <= basket.totalPrice) {
                final Intent intent = new Intent(
                        basket.activity, Act_Submitorder2.class
                );
                basket.startActivityForResult(intent, 1);
            } else {
                AlertHelper.makeText(basket.activity, MessageMinimum_Purchase,
                        AlertHelper.DURATION_SHORT
                );
                AlertHelper.Message.show();
            }
        }
    }

    @Override
    public void onErrorDialog(Exception ex, int statusCode, LoadingDialog dialog) {
        dialog.dismiss();

    }

    @Override
    public void onResult(String result, int statusCode) {

    }

    @Override
    public void onError(Exception ex, int statusCode) {

    }
}
