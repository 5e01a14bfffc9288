/*
 * Basket count callback for increases. It updates the badge of the handler's owner first, when
 * that badge exists, and then refreshes the basket.
 */
package app.basket;

import com.valreria.setting.coustom.BasketManager;

/**
 * Refreshes the basket after a count change; the badge is updated only if it exists.
 */
class IncreaseCountListener implements BasketManager.BasketCountListener {

	final ProductActionHandler owner;

	IncreaseCountListener(ProductActionHandler owner) {
		this.owner = owner;
	}

	@java.lang.Override
	public void onCountChanged(int size) {
		if (owner.owner.basketBadge != null) owner.owner.updateBasketBadge();
		owner.owner.refreshBasket();
	}
}
