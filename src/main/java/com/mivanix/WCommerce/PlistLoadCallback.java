/*
 * ItemLoader calls this with each page of products the list requested. It clears the in-flight
 * state, appends the page, and updates the paging end and the empty text on the activity.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.network.ItemLoader;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.model2.Product;

import java.util.List;

/**
 * Adds a loaded page to the product list. An empty page ends the paging; an empty first page shows
 * the empty-list text.
 */
class PlistLoadCallback implements ItemLoader.ItemsListener {
    final Act_Plist activity;

    PlistLoadCallback(Act_Plist activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsLoaded(List<Product> items) {
        // Cleared on success and on error alike, so the loading flag never stays set after a
        // reply.
        activity.loading = false;
        activity.progressBar.setVisibility(View.GONE);
        // A list that isn't paged is complete after one answer, so lastPage is set even when items
        // came back.
        if (items.size() == 0 || !activity.isPaged()) {
            activity.lastPage = true;
        }
        activity.products.addAll(items);
        activity.adapter.notifyDataSetChanged();
        // Checks the whole list, not the page. With 10 items from page 1 and an empty page 2,
        // lastPage is set but the text stays hidden.
        if (activity.products.size() == 0) {
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
            activity.emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception ex) {
        // lastPage is left unchanged here, so an error does not end the paging.
        activity.loading = false;
        activity.progressBar.setVisibility(View.GONE);
        AlertHelper.show(activity, activity.getResources().getString(R.string.ErrorConnection), AlertHelper.alertStyle);
        AlertHelper.ProgressHelper.hide();
    }
}
