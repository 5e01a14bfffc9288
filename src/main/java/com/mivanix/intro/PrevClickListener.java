/*
 * Asks activity.relativePage for the page one step back and hands the result straight to the
 * pager's setCurrentItem.
 */
package com.mivanix.intro;

import android.view.View;

/**
 * Moves the pager one slide back.
 */
class PrevClickListener implements View.OnClickListener {
    final IntroActivity activity;

    PrevClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setCurrentItem(activity.relativePage(-1));
    }
}
