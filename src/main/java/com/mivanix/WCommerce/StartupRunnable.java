/*
 * Holds the main activity so the posted step can reach contentScroll. Scrolling to (0, 0) also
 * resets any horizontal offset.
 */
package com.mivanix.WCommerce;

/**
 * Runs shortly after onCreate, once the sections are added, and puts the page back at its top,
 * since a section list taking focus can scroll the content down.
 */
class StartupRunnable implements Runnable {
    final Act_Main activity;

    StartupRunnable(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void run() {
        activity.contentScroll.scrollTo(0, 0);
    }
}
