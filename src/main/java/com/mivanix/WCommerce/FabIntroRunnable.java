/*
 * Runnable that holds the main screen and, when run, shows the floating menu button with
 * animation, since true is passed.
 */
package com.mivanix.WCommerce;

/**
 * Brings in the floating menu button, hidden while the screen was being built, with its animation.
 */
class FabIntroRunnable implements Runnable {
    final Act_Main activity;

    FabIntroRunnable(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void run() {
        activity.fabMenuView.showMenuButton(true);
    }
}
