/*
 * The web view reports progress from 0 to 100 through onProgressChanged. Each call sets the bar's
 * value first, then decides visibility.
 */
package com.mivanix.WCommerce;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading progress in the progress bar. At 100 the bar, the refresh spinner and the
 * payment loading overlay are hidden.
 */
class WebProgressChromeClient extends WebChromeClient {
    final Act_Webview activity;

    WebProgressChromeClient(Act_Webview activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
        // Example: 45 sets the bar to 45 and keeps it visible, while 100 hides the bar and ends
        // every loading indicator at once.
        if (newProgress < 100) {
            activity.progressBar.setVisibility(View.VISIBLE);
        } else {
            activity.progressBar.setVisibility(View.GONE);
            // Stopping the spinner here is what completes a pull to refresh started by
            // WebRefreshListener.
            activity.swipeRefresh.setRefreshing(false);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
            activity.loadingText.setVisibility(View.GONE);
        }
    }
}
