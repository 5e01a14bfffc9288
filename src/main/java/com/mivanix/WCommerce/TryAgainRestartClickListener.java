/*
 * The flags clear the whole task before the splash starts. The splash becomes the only activity,
 * and back cannot return to the try-again screen.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

/**
 * Starts the app again from the splash in a fresh task.
 */
class TryAgainRestartClickListener implements View.OnClickListener {
    final Act_tryagain activity;

    TryAgainRestartClickListener(Act_tryagain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(activity, Act_Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
