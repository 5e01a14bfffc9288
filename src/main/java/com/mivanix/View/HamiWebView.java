/*
 * WebView subclass that adds nothing beyond the three standard constructors, so layouts can use it
 * as a view type of its own.
 */
package com.mivanix.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for HTML content placed inside scrolling pages (product, vendor and post texts).
 */
public class HamiWebView extends WebView {

    public HamiWebView(Context context) {
        super(context);
    }

    public HamiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HamiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
