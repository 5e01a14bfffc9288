/*
 * Toggles the tapped item's string in the adapter's selection list and then asks the adapter to
 * refresh. Membership is by value, not position, and List.remove(Object) drops only the first
 * equal entry.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.setting.touch.SingleItemTouchListener;

class DropdownItemClickListener implements SingleItemTouchListener.SimpleItemClickListener {
    final DropdownDialogFragment fragment;

    DropdownItemClickListener(DropdownDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View child, int position) {
        if (fragment.adapter.isSelected(fragment.items.get(position))) {
            fragment.adapter.selectedItems.remove(fragment.items.get(position));
        } else {
            fragment.adapter.selectedItems.add(fragment.items.get(position));
        }

        fragment.adapter.refresh();
    }
}
