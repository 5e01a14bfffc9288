/*
 * Takes the tapped entry from the activity's rightMenuItems by position and hands it to a new
 * MenuRouter.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.navigation.MenuRouter;
import app.ui.touch.RecyclerItemClickListener;

/**
 * Opens the screen of the tapped right drawer entry, then closes the drawer.
 */
class RightMenuItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final Act_Main activity;

    RightMenuItemClickListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes rightMenuItems directly, so that list must hold the same entries, in
        // the same order, as the drawer list shows.
        new MenuRouter(activity).dispatch(activity.rightMenuItems.get(position));
        // The drawer closes after dispatch, even when the routing starts another screen.
        activity.drawerLayout.closeDrawer(activity.rightMenuLayout);
    }
}
