/*
 * Click handler shared by every floating menu entry of the main screen. The view's tag selects the
 * entry, and a MenuRouter built on each tap acts on it.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.MenuRouter;
import com.valreria.setting.model2.FabItem;

/**
 * Handles taps on a floating menu entry; the tapped view's tag must hold an Integer index into
 * activity.fabItems.
 */
class FabButtonClickListener implements View.OnClickListener {
    final Act_Main activity;

    FabButtonClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onClick(View v) {
        // Unboxing throws on a null or non-Integer tag. For example, tag 2 selects
        // fabItems.get(2).
        int position = (int) v.getTag();
        FabItem item = activity.fabItems.get(position);

        // Routing happens before the menu closes, so the chosen item is dispatched even while the
        // close animation runs.
        MenuRouter router = new MenuRouter(activity);
        router.dispatch(item);

        // true asks for an animated close.
        activity.fabMenuView.close(true);
    }
}
