/*
 * Runnable that scrolls the ScrollView held by the handler's owner to the top, using fullScroll
 * with FOCUS_UP.
 */
package com.valreria.module_submitorder;

import android.widget.ScrollView;

class ScrollToTopRunnable2 implements Runnable {

    final RegisterFormLoadHandler owner;

    ScrollToTopRunnable2(RegisterFormLoadHandler owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        owner.owner.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
