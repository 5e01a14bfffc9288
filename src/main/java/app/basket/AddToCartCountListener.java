/*
 * Basket count callback run after adding to the cart. It redraws the owner's badge when there is
 * one, then refreshes the basket.
 */
package app.basket;

import com.valreria.setting.coustom.BasketManager;

/**
 * Same refresh as the other callbacks, used after adding to the cart.
 */
class AddToCartCountListener implements BasketManager.BasketCountListener {

	final ProductActionHandler owner;

	AddToCartCountListener(ProductActionHandler owner) {
		this.owner = owner;
	}

	@java.lang.Override
	public void onCountChanged(int size) {
		// The badge may be absent, so it is checked before it is updated.
		if (owner.owner.basketBadge != null) owner.owner.updateBasketBadge();
		owner.owner.refreshBasket();
	}
}
