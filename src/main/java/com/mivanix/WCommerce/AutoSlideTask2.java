/*
 * Runnable that moves the shared slide pager on by one page each time it runs, and wraps the index
 * back to zero after the end of the image list.
 */
package com.mivanix.WCommerce;

class AutoSlideTask2 implements Runnable {
    final Act_Pview.SlideTask pager;

    AutoSlideTask2(Act_Pview.SlideTask pager) {
        this.pager = pager;

    }


    @Override
    public void run() {
        // Advance to the next image, starting over once past the last one
        if (pager.owner.pageIndex > pager.owner.imageUrls.size()) {
            pager.owner.pageIndex = 0;
        } else {
            // Post-increment passes the current index to the pager and leaves the next one ready
            // for the following run.
            pager.owner.pager.setCurrentItem(pager.owner.pageIndex++);
        }
    }
}
