/*
 * Selects the navigation screen's tab named by the clicked view's String tag; a non-String tag
 * makes the cast throw ClassCastException.
 */
package com.mivanix.WCommerce;

import android.view.View;

class NavTabClickListener implements View.OnClickListener {
    final Act_NavigationButton activity;

    NavTabClickListener(Act_NavigationButton act_NavigationButton) {
        activity = act_NavigationButton;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab((String) v.getTag());
    }
}
