/*
 * Advances the profile screen's slider one page per run: it shows the current index and then
 * increments it, resetting the index to zero once it exceeds the item count.
 */
package com.mivanix.module_vendors;

class AutoScrollTask implements Runnable {
    final Act_PfileVendor.SliderTimerTask owner;

    AutoScrollTask(Act_PfileVendor.SliderTimerTask task) {
        owner = task;
    }

    @Override
    public void run() {
        if (owner.outer.currentPage > owner.outer.sliderItems.size()) {
            owner.outer.currentPage = 0;
        } else {
            owner.outer.sliderPager.setCurrentItem(owner.outer.currentPage++);
        }
    }
}
