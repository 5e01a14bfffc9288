/*
 * Handles taps on the payment list. It records the tapped position as the selected index, gives
 * the adapter that gateway's trimmed id as the selection, shows the gateway's description, and
 * redraws the list so the selection mark moves to the tapped row.
 */
package com.mivanix.module_wallet;

import android.view.View;

import app.ui.touch.ListTouchListener;
import com.valreria.setting.model2.Product;

import java.util.List;

class PaymentMethodSelectListener implements ListTouchListener.ListClickListener {
    final ChargeFragment fragment;

    PaymentMethodSelectListener(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.selectedIndex = position;
        fragment.paymentAdapter.selectedId = fragment.paymentMethods.get(position).getId().trim();
        fragment.paymentDescText.setText(fragment.paymentMethods.get(position).getDescription());
        fragment.paymentAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClickWithItems(View view, int i, List<Product> list) {

    }


}
