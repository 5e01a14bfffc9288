/*
 * Row-tap handler for the option dialog: records the tapped index and that record's value on the
 * adapter, then asks the adapter to redraw so the highlight moves.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.setting.touch.SingleItemTouchListener;

class OptionClickHandler implements SingleItemTouchListener.SimpleItemClickListener {
    final OptionDropdownDialog dialog;

    OptionClickHandler(OptionDropdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int i) {
        dialog.adapter.selectedPosition = i;
        dialog.adapter.selectedValue = dialog.options.get(i).getValue();
        dialog.adapter.refresh();
    }
}
