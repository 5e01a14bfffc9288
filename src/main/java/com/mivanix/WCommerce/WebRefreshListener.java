/*
 * Only reloads the web view and doesn't touch swipeRefresh, so the spinner keeps turning until
 * progress reaches 100.
 */
package com.mivanix.WCommerce;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh reloads the page; WebProgressChromeClient stops the spinner when it is loaded.
 */
class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Act_Webview activity;

    WebRefreshListener(Act_Webview activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }
}
