/*
 * A tap replaces the whole selection. removeAll with the list itself empties it, then only the
 * tapped option is added, so this path never leaves more than one item selected before the adapter
 * refreshes.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.setting.touch.SingleItemTouchListener;

class SingleSelectItemListener implements SingleItemTouchListener.SimpleItemClickListener {
    final StringDropdownDialog dialog;

    SingleSelectItemListener(StringDropdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View child, int position) {
        dialog.adapter.selectedItems.removeAll(dialog.adapter.selectedItems);
        dialog.adapter.selectedItems.add(dialog.options.get(position));
        dialog.adapter.refresh();
    }
}
