/*
 * Scrolls the order form's scroll view to its top; it is posted with a delay after the form fields
 * are added.
 */
package com.valreria.module_submitorder;

import android.view.View;

class ScrollToTopRunnable implements Runnable {
    final OrderFormLoadCallback callback;

    ScrollToTopRunnable(OrderFormLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.scrollView.fullScroll(View.FOCUS_UP);
    }
}
