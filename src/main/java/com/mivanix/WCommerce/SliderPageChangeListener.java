/*
 * Only onPageSelected acts. The two scroll callbacks are empty because the interface requires
 * them.
 */
package com.mivanix.WCommerce;

import android.support.v4.view.ViewPager;

/**
 * Restarts the slider's auto-advance timer whenever the user or the timer changes the page.
 */
class SliderPageChangeListener implements ViewPager.OnPageChangeListener {
    final Act_Main activity;

    SliderPageChangeListener(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the stored position in step with the visible page, so the next auto-advance
        // continues from here.
        activity.sliderPosition = position;
        // This runs for every selection, including those made by the auto-advance. A manual swipe
        // therefore postpones the next automatic step instead of letting it fire straight after.
        activity.startSliderTimer(5);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
