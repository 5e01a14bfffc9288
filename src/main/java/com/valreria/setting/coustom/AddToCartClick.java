/*
 * Adds the variation chosen in the sheet to the in-memory cart list, or raises the quantity of its
 * existing line, after checking stock. Each outcome prepares an alert with AlertHelper and shows
 * it at once through ProgressHelper.hide. On success the whole list is written back to preferences
 * as JSON, the badge count is updated, basket listeners are notified and the sheet closes. On
 * every refusal the sheet stays open.
 */
package com.valreria.setting.coustom;

import android.view.View;

import com.valreria.setting.R;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductDatabase;
import com.valreria.setting.model2.ProductVariation;

import java.util.List;

import org.json.JSONArray;

/**
 * Add button of the variation sheet. The chosen variation goes into the cart as a line whose
 * variation string is the variation id, under the same stock rules as a simple product; with no
 * variation chosen nothing is added.
 */
class AddToCartClick implements View.OnClickListener {
    final BasketManager manager;
    final Product product;
    final List<BuyItem> buyItems;
    final SheetDialog dialog;

    AddToCartClick(BasketManager manager, Product product, List<BuyItem> buyItems, SheetDialog dialog) {
        this.manager = manager;
        this.product = product;
        this.buyItems = buyItems;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // BasketCallbacks keeps selectedVariation up to date as options are picked, and sets it to
        // null when no sold combination matches.
        ProductVariation variation = manager.selectedVariation;
        if (variation == null) {
            AlertHelper.show(manager.activity, manager.activity.getResources().getString(R.string.product_select_variation), AlertHelper.STYLE_WARNING);
            AlertHelper.ProgressHelper.hide();
            return;
        }
        if (!variation.getInStock()) {
            AlertHelper.show(manager.activity, manager.activity.getResources().getString(R.string.product_enoughexist), AlertHelper.STYLE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        }
        int stockQuantity = 0;
        // A missing, blank or literal "null" stock text counts as 0. Any other text must parse as
        // an integer, or parseInt throws.
        String stockText = variation.getStockQuantity() == null ? "" : variation.getStockQuantity().trim();
        if (!stockText.equals("") && !stockText.equals("null")) {
            stockQuantity = Integer.parseInt(stockText);
        }
        String variationId = String.valueOf(variation.getId());

        BuyItem line = null;
        for (BuyItem item : buyItems) {
            // Lines match on both product id and variation id, so two variations of one product
            // are separate lines. If several lines matched, the last one found is used.
            if (item.getProductId() == product.getId() && item.getVariation().trim().equals(variationId)) {
                line = item;
            }
        }
        int quantity = line == null ? 0 : line.getQuantity();
        // With stock managed, a line already at the stock count is refused. Stock 3 and quantity 3
        // give the alert with # replaced by 3, and stock 0 refuses even the first unit. When stock
        // is not managed, there is no limit.
        if (variation.getManagingStock() && quantity >= stockQuantity) {
            String alert = manager.activity.getResources().getString(R.string.product_alert_count);
            alert = alert.replaceAll("#", String.valueOf(stockQuantity));
            AlertHelper.show(manager.activity, alert, AlertHelper.STYLE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        }
        if (line == null) {
            // A new line starts at quantity 1, priced from the variation's price text, and the
            // product itself is also stored in ProductDatabase. Price text that is not a number
            // makes Double.valueOf throw.
            line = new BuyItem(product.getId(), 1, Double.valueOf(variation.getPrice()), variationId, product.getTitle());
            buyItems.add(line);
            ProductDatabase database = new ProductDatabase(manager.activity);
            database.open();
            database.saveProduct(product);
            database.close();
            AlertHelper.show(manager.activity, manager.activity.getResources().getString(R.string.Product_added_cart), AlertHelper.STYLE_ERROR);
        } else {
            line.setQuantity(quantity + 1);
            AlertHelper.show(manager.activity, manager.activity.getResources().getString(R.string.product_has_already_been_added), AlertHelper.STYLE_ERROR);
        }
        AlertHelper.ProgressHelper.hide();

        // The JSON is rebuilt from every line, not just the changed one, so pref_jsonbuy always
        // holds the full cart.
        JSONArray jBuyList = new JSONArray();
        for (BuyItem item : buyItems) {
            jBuyList.put(item.toJson());
        }
        manager.prefs.putString2("pref_jsonbuy", jBuyList.toString());
        // The count passed on is the number of lines, not the total quantity of units.
        manager.countListener.onCountChanged(buyItems.size());
        BasketManager.notifyBasketChanged(manager.activity);
        dialog.dismiss();
    }
}
