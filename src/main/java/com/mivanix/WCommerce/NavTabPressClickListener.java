/*
 * Passes the clicked view's tag, cast to String, to the navigation screen's selectTab; any other
 * tag type throws ClassCastException on the cast.
 */
package com.mivanix.WCommerce;

import android.view.View;

class NavTabPressClickListener implements View.OnClickListener {
    final Act_NavigationButton activity;

    NavTabPressClickListener(Act_NavigationButton act_NavigationButton) {
        activity = act_NavigationButton;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab((String) v.getTag());
    }
}
