/*
 * Reads and writes sliderPosition on the activity reached through task.mainActivity, and moves
 * that activity's pager. SliderPageChangeListener writes the same field whenever a page is
 * selected.
 */
package com.mivanix.WCommerce;

/**
 * One auto-advance step of the main slider, run from the slider timer.
 */
class SliderAdvanceRunnable implements Runnable {
    final Act_Main.SliderTask task;

    SliderAdvanceRunnable(Act_Main.SliderTask sliderTask) {
        task = sliderTask;
    }

    @Override
    public void run() {
        // Once the position passes the slider count it resets to 0 without changing the page; the
        // next run shows page 0.
        if (task.mainActivity.sliderPosition > task.mainActivity.sliderSettings.size()) {
            // Example: with 3 slides, the reset happens only once the position reaches 4.
            task.mainActivity.sliderPosition = 0;
        } else {
            // Post-increment shows the current position and stores the next one for the following
            // run.
            task.mainActivity.pager.setCurrentItem(task.mainActivity.sliderPosition++);
        }
    }
}
