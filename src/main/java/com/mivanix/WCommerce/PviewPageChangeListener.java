/*
 * Tracks the image pager. Each selected page is stored as the activity's pageIndex, and the
 * slideshow is restarted with the argument 5. Scroll callbacks are ignored.
 */
package com.mivanix.WCommerce;

import android.support.v4.view.ViewPager;

class PviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final Act_Pview pviewActivity;

    PviewPageChangeListener(Act_Pview pviewActivity) {
        this.pviewActivity = pviewActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pviewActivity.pageIndex = position;
        pviewActivity.startSlideshow(5);
    }
}
