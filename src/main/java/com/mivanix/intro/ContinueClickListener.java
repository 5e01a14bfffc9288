/*
 * Runs config.markShown before finish, so the shown state is recorded even though the activity is
 * leaving at once.
 */
package com.mivanix.intro;

import android.view.View;

/**
 * Ends the intro: the first-launch flag is cleared so it is not shown again, and the splash
 * continues its routing from onActivityResult.
 */
class ContinueClickListener implements View.OnClickListener {
    final IntroActivity activity;

    ContinueClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.config.markShown();
        activity.finish();
    }
}
