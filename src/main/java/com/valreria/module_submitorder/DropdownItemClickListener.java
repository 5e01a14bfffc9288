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
        DropdownDialogFragment thisFragment = fragment;
        if (thisFragment.adapter.isSelected(thisFragment.items.get(position))) {
            thisFragment.adapter.selectedItems.remove(thisFragment.items.get(position));
        } else {
            thisFragment.adapter.selectedItems.add(thisFragment.items.get(position));
        }

        fragment.adapter.refresh();
    }
}
