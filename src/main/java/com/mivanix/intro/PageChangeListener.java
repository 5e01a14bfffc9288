/*
 * Only onPageSelected does work; the scroll callbacks are left empty, so the dots and buttons
 * change only when a new page is selected.
 */
package com.mivanix.intro;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Follows the pager: marks the current dot, offers continue only on the last slide, hides
 * previous on the first one, and shows next and previous elsewhere as next_before allows.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroActivity activity;

    PageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateDots(position);
        // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift when
        // navigation is off.
        int navigation = activity.config.nextBeforeEnabled ? View.VISIBLE : View.INVISIBLE;
        // With a single slide, position 0 is both first and last: continue shows while next and
        // previous stay hidden.
        if (position == activity.messages.size() - 1) {
            activity.continueButton.setVisibility(View.VISIBLE);
            activity.nextButton.setVisibility(View.INVISIBLE);
        } else {
            activity.continueButton.setVisibility(View.INVISIBLE);
            activity.nextButton.setVisibility(navigation);
        }
        activity.prevButton.setVisibility(position == 0 ? View.INVISIBLE : navigation);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
