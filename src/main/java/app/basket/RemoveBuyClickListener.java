/*
 * Remove button of a basket row: takes the row's BuyItem from the adapter's list and saves the
 * remaining items as a JSON array under pref_jsonbuy. It then refreshes the list and fires both
 * basket change notifications.
 */
package app.basket;

import android.view.View;

import com.valreria.setting.model2.BuyItem;

import org.json.JSONArray;

class RemoveBuyClickListener implements android.view.View.OnClickListener {
    final BasketAdapter outer;

    RemoveBuyClickListener(BasketAdapter basketAdapter) {
        this.outer = basketAdapter;
    }

    @Override
    public void onClick(View v) {
        BuyItem buyItem = (BuyItem) v.getTag();
        // The clicked view's tag must be the very BuyItem held in the list, since List.remove
        // matches it by equals.
        this.outer.items.remove(buyItem);
        // The whole stored basket is rebuilt from what remains, so removing the last item saves an
        // empty array.
        JSONArray array = new JSONArray();
        for (BuyItem item : this.outer.items) {
            array.put(item.toJson());
        }

        BasketAdapter.settings.putString2("pref_jsonbuy", array.toString());
        this.outer.notifyDataSetChanged();
        BasketAdapter.changeListener.onBasketChanged();
        this.outer.notifyBasketChanged();
    }
}
