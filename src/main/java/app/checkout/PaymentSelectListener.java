/*
 * Records the tapped payment method on the checkout fragment: its index for the pay click, and its
 * trimmed id as the adapter's selection before the adapter redraws, then shows the method's
 * description.
 */
package app.checkout;

import android.view.View;

import app.ui.touch.ListTouchListener;
import com.valreria.setting.model2.Product;

import java.util.List;

class PaymentSelectListener implements ListTouchListener.ListClickListener {
    final CheckoutFragment owner;

    PaymentSelectListener(CheckoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos must be a valid index into paymentMethods.
        owner.selectedPaymentIndex = pos;
        owner.paymentAdapter.selectedId = owner.paymentMethods.get(pos).getId().trim();

        String description = owner.paymentMethods.get(pos).getDescription();

        owner.paymentDescText.setVisibility(View.VISIBLE);
        owner.paymentDescText.setText(description);
        owner.paymentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickWithItems(View v, int pos, List<Product> relatedItems) {

    }
}
