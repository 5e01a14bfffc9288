/*
 * Opens the product view for a tapped item from a product list on the vendor profile screen,
 * passing the item as JSON text. The position-only click does nothing.
 */
package com.mivanix.module_vendors;

import android.content.Intent;
import android.view.View;

import app.ui.touch.ListTouchListener;
import com.mivanix.WCommerce.Act_Pview;
import com.valreria.setting.model2.Product;

import java.util.List;

import org.json.JSONException;

class RelatedClickListener implements ListTouchListener.ListClickListener {
    final Act_PfileVendor owner;

    RelatedClickListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onItemClickWithItems(View view, int position, List<Product> items) {
        Intent it = new Intent(owner, Act_Pview.class);
        try {
            // When serialization throws, only the stack trace is printed, and the activity still
            // starts without the product extra.
            it.putExtra(Act_Pview.EXTRA_PRODUCT, Product.toJson(items.get(position)).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        it.putExtra(Act_Pview.EXTRA_CALL, 4);
        owner.startActivity(it);
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
