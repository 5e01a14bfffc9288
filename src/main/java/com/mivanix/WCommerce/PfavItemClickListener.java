/*
 * Opens the product page for a tapped favorite. onItemClick looks up activity.favorites at the
 * tapped position and starts Act_Pview with that product's id as a string and EXTRA_CALL set to 3.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import app.ui.touch.ListTouchListener;

import com.valreria.setting.model2.Product;

import java.util.List;

class PfavItemClickListener implements ListTouchListener.ListClickListener{
    final Act_Pfav activity;
    PfavItemClickListener (Act_Pfav activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(View child, int position) {
        Intent intent = new Intent(activity, Act_Pview.class);
        // position must be a valid index into favorites, or get throws IndexOutOfBoundsException.
        intent.putExtra(Act_Pview.EXTRA_ID, String.valueOf(activity.favorites.get(position).getId()));
        intent.putExtra(Act_Pview.EXTRA_CALL,3);
        activity.startActivity(intent);
    }

    /**
     * Left empty; only the position-based callback acts.
     */
    @Override
    public void onItemClickWithItems(View child, int position, List<Product> items) {

    }
}
