/*
 * Compares each new scroll offset with the old one. Scrolling down away from the top hides the
 * button, scrolling up shows it, and equal offsets change nothing. At offset 0 the button is never
 * hidden.
 */
package com.mivanix.blog;

import android.support.v4.widget.NestedScrollView;

/**
 * Hides the share button while the post is scrolled down and shows it again while it is scrolled
 * up.
 */
class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    final ActViewPost post;

    ScrollChangeListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY && scrollY > 0) {
            post.shareFab.hide(true);
        }
        if (scrollY < oldScrollY) {
            post.shareFab.show(true);
        }
    }
}
