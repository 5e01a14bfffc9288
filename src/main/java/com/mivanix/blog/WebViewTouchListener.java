/*
 * Returning true consumes only ACTION_MOVE, so the WebView never handles a drag itself. Down and
 * up return false and pass through, which is all a tap needs.
 */
package com.mivanix.blog;

import android.view.MotionEvent;
import android.view.View;

/**
 * The post text sits inside the page's scroll view: drags are not handed to the WebView, so the
 * page scrolls as a whole, while taps still reach the links.
 */
class WebViewTouchListener implements View.OnTouchListener {
    final ActViewPost post;

    WebViewTouchListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
