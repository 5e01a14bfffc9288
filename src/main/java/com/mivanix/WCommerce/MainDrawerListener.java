/*
 * Keeps the main screen's two menu icons in step with its drawers. When a drawer opens, its icon
 * animates to X. When any drawer closes, both popup menus are dismissed and that side's icon
 * returns to the burger shape. Slide and state changes are ignored.
 */
package com.mivanix.WCommerce;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.balysv.materialmenu.MaterialMenuDrawable;

class MainDrawerListener implements DrawerLayout.DrawerListener {

    final Act_Main activity;

    MainDrawerListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Any drawer view other than rightMenuLayout is treated as the left one.
        if (drawerView == activity.rightMenuLayout) {
            // Openness is checked again, so the icon turns to X only if the drawer layout still
            // reports this drawer as open.
            if (activity.drawerLayout.isDrawerOpen(activity.rightMenuLayout)) {
                activity.rightMenuIcon.animateIconState(MaterialMenuDrawable.IconState.X);
            } else {
                activity.rightMenuIcon.animateIconState(MaterialMenuDrawable.IconState.BURGER);
            }
        } else {
            if (activity.drawerLayout.isDrawerOpen(activity.leftMenuLayout)) {
                activity.leftMenuIcon.animateIconState(MaterialMenuDrawable.IconState.X);
            } else {
                activity.leftMenuIcon.animateIconState(MaterialMenuDrawable.IconState.BURGER);
            }
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.userMenuPopup.dismiss();
        activity.guestMenuPopup.dismiss();
        if (drawerView == activity.rightMenuLayout) {
            activity.rightMenuIcon.animateIconState(MaterialMenuDrawable.IconState.BURGER);
        } else {
            activity.leftMenuIcon.animateIconState(MaterialMenuDrawable.IconState.BURGER);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
