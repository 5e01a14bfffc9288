/*
 * Click handler for a row's increase button. The position is fixed when the listener is created,
 * so it is the adapter position at bind time, not at click time. A button without a TextView tag
 * fails at the cast.
 */
package app.basket;

import android.view.View;
import android.widget.TextView;

import com.valreria.setting.model2.Product;

/**
 * Expects the view tag to be the count TextView, whose own tag is the Product. It dispatches
 * onIncreaseClick.
 */
class IncreaseClickListener implements View.OnClickListener {
	final ProductAdapter2 owner;
	final int position;

	IncreaseClickListener(ProductAdapter2 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@java.lang.Override
	public void onClick(View view) {
		TextView txtCount = (TextView) view.getTag();
		Product product = (Product) txtCount.getTag();

		owner.listener.onIncreaseClick(product, txtCount, owner, position);
	}
}
