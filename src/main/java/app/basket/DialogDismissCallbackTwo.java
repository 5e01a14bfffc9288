package app.basket;

import com.valreria.setting.coustom.BasketManager;

/**
 * Same refresh as DialogDismissCallbackOne, used for the increase-button action.
 */
class DialogDismissCallbackTwo implements BasketManager.BasketCountListener {
	final ProductActionHandler owner;

	DialogDismissCallbackTwo(ProductActionHandler owner) {
		this.owner = owner;
	}

	@java.lang.Override
	public void onCountChanged(int size) {
		if (owner.owner.basketBadge != null) owner.owner.updateBasketBadge();
		owner.owner.refreshBasket();
	}
}
