/*
 * Handles the search GET reply. It parses the products, appends them to the activity's products
 * list and refreshes the adapter. An error hides the spinner and shows a connection alert.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.model2.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Lists the products the search found; none (or an answer that can't be read) shows the
 * nothing-found text.
 */
class PsearchLoadCallback implements GetRequestTask.GetResponseListener {
    final Act_Psearch activity;

    PsearchLoadCallback(Act_Psearch activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, int requestCode) {
        activity.progressBar.setVisibility(View.GONE);
        // Starts as an empty list, so a parse failure leaves found empty instead of null and the
        // steps below still run.
        List<Product> found = new ArrayList<>();
        try {
            found = ApiResponseParser.parseProducts(activity, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Appended, not replaced. products isn't cleared here, so results add to whatever it
        // already holds.
        activity.products.addAll(found);
        activity.adapter.notifyDataSetChanged();
        // The text follows this reply's count alone, not the size of products.
        activity.emptyText.setVisibility(found.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception ex, int requestCode) {
        activity.progressBar.setVisibility(View.GONE);
        // On error the list keeps its earlier contents.
        AlertHelper.show(activity, activity.getResources().getString(R.string.ErrorConnection), AlertHelper.alertStyle);
        AlertHelper.ProgressHelper.hide();
    }
}
