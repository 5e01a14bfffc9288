/*
 * Animator listener for the floating menu icon. At each animation start it checks isOpened, so the
 * icon follows the menu's actual state rather than counting toggles.
 */
package com.mivanix.WCommerce;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mivanix.aftab8.R;

/**
 * Swaps the floating menu icon as it grows back: a close icon while the menu is open, the add icon
 * while it is closed.
 */
class FabIconAnimatorListener extends AnimatorListenerAdapter {
    final Act_Main activity;

    FabIconAnimatorListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.fabMenuView.getMenuIconView().setImageResource(
                activity.fabMenuView.isOpened() ? R.drawable.ic_cancel_white_24dp : R.drawable.fab_add);
    }
}
