/*
 * Keeps the profile slider's auto-scroll in step with manual paging. A newly selected page is
 * stored as the screen's current page, and then startSlider is called again; scroll events are
 * ignored.
 */
package com.mivanix.module_vendors;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Act_PfileVendor owner;

    PageChangeListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentPage = position;
        owner.startSlider(5);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
