/*
 * Asks activity.relativePage for the page one step ahead and hands the result straight to the
 * pager's setCurrentItem.
 */
package com.mivanix.intro;

import android.view.View;

/**
 * Moves the pager one slide forward.
 */
class NextClickListener implements View.OnClickListener {
    final IntroActivity activity;

    NextClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setCurrentItem(activity.relativePage(+1));
    }
}
