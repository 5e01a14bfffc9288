/*
 * Basket count callback for the decrease action. It updates the owner's badge only if it exists,
 * then always refreshes the basket.
 */
package app.basket;

import com.valreria.setting.coustom.BasketManager;

/**
 * Same refresh as IncreaseCountListener, used for the decrease-button action.
 */
class DecreaseCountListener implements BasketManager.BasketCountListener {
	final ProductActionHandler owner;

	DecreaseCountListener(ProductActionHandler owner) {
		this.owner = owner;
	}

	@java.lang.Override
	public void onCountChanged(int size) {
		if (owner.owner.basketBadge != null) owner.owner.updateBasketBadge();
		owner.owner.refreshBasket();
	}
}
