package app.checkout;

import android.view.View;

import app.ui.touch.ListTouchListener;
import com.valreria.setting.model2.Product;

import java.util.List;

class ShippingSelectListener implements ListTouchListener.ListClickListener {
    final CheckoutFragment owner;

    ShippingSelectListener(CheckoutFragment owner) {
        this.owner = owner;
    }

    /**
     * Stores the chosen line's id, label and cost in the fragment fields, then reloads payment
     * data. The cost kept in shippingCost is later used as the fallback shipping price.
     */
    @Override
    public void onItemClick(View v, int pos) {
        owner.selectedShippingIndex = pos;
        owner.shippingAdapter.selectedValue = owner.shippingLines.get(pos).getId().trim();
        owner.shippingAdapter.notifyDataSetChanged();
        owner.shippingLineId = owner.shippingLines.get(pos).id;
        owner.shippingLabel = owner.shippingLines.get(pos).label;
        owner.shippingCost = owner.shippingLines.get(pos).cost;
        owner.loadPaymentData();
    }

    @Override
    public void onItemClickWithItems(View v, int pos, List<Product> relatedItems) {

    }
}
