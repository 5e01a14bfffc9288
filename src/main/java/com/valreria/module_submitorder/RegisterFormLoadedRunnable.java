/*
 * Runnable that scrolls the edit form's scroll view back to the top. It reaches the view through
 * the callback's activity.
 */
package com.valreria.module_submitorder;

import android.widget.ScrollView;

/**
 * Posted after the edit form is built, so the scroll back to the top happens once layout has
 * added the new fields.
 */
class RegisterFormLoadedRunnable implements Runnable {
    final RegisterFormLoadCallback callback;

    RegisterFormLoadedRunnable(RegisterFormLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // FOCUS_UP makes fullScroll move to the top edge of the content.
        callback.activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
