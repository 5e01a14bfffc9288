/*
 * Click handler for a row's decrease button. It reads the count TextView from the button's tag and
 * the Product from that TextView's tag, then calls onDecreaseClick with the row position captured
 * at bind time.
 */
package app.basket;

import android.view.View;
import android.widget.TextView;

import com.valreria.setting.model2.Product;

/**
 * Same double-tag lookup as IncreaseClickListener, but dispatches onDecreaseClick.
 */
class DecreaseClickListener implements View.OnClickListener {
	final ProductAdapter2 owner;
	final int position;

	DecreaseClickListener(ProductAdapter2 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@java.lang.Override
	public void onClick(View view) {
		TextView txtCount = (TextView) view.getTag();
		Product product = (Product) txtCount.getTag();

		owner.listener.onDecreaseClick(product, txtCount, owner, position);
	}
}
