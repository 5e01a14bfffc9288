/*
 * Completion listener for the Google sign-out task. It never checks the task, so the user info is
 * refreshed whether the sign-out succeeded or failed.
 */
package com.mivanix.WCommerce;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Shows the guest state again once the Google client has signed out.
 */
class GoogleSignOutListener implements OnCompleteListener<Void> {
    final Act_Main activity;

    GoogleSignOutListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onComplete(Task<Void> task) {
        activity.refreshUserInfo();
    }
}
