/*
 * Opens the in-app web page and the about screen the way the app does, through Navigator on the
 * application context. Each test then builds the started activity from its intent and checks the
 * buttons and web view through Robolectric shadows. The shadow web view only records loaded URLs
 * and data, and page progress is driven by calling the chrome client by hand.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import app.navigation.Navigator;
import com.mivanix.aftab8.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app web page and the about screen, opened through the Navigator as the menus and
 * notifications open them.
 */
@RunWith(AppTestRunner.class)
public class WebAndAboutTest {

    static Act_Webview openUrl(String url) {
        Application app = RuntimeEnvironment.getApplication();
        new Navigator(app).openUrl(url);
        // Navigator starts from the application, so the intent is taken from the application's
        // shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Act_Webview.class, intent).setup().get();
    }

    @Test
    public void webPageLoadsItsUrlAndOffersShareExternalRefreshAndLinks() {
        Act_Webview web = openUrl("https://shop.example/page");
        ShadowWebView webShadow = shadowOf(web.webView);
        assertEquals("https://shop.example/page", webShadow.getLastLoadedUrl());

        web.shareButton.performClick();
        Intent share = shadowOf(web).getNextStartedActivity();
        // Share wraps its intent in a chooser rather than sending it directly.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        web.intentButton.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());

        web.swipeRefresh.setRefreshing(true);
        // Progress 100 counts as loaded: the progress bar hides and the pull-to-refresh spinner
        // stops.
        webShadow.getWebChromeClient().onProgressChanged(web.webView, 100);
        assertEquals(View.GONE, web.progressBar.getVisibility());
        assertTrue(!web.swipeRefresh.isRefreshing());

        // a link inside the page: no custom-tabs browser here, so it falls back to a plain view
        WebViewClient client = webShadow.getWebViewClient();
        // A return of true means the web view does not load the link itself; the page hands it to
        // a separate view intent instead.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "https://other.example/info"));
        Intent external = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://other.example/info", external.getDataString());

        web.backButton.performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void paymentPageHidesShareAndShowsTheLoadingOverlayUntilLoaded() {
        // A URL carrying GET_orderpay in its query is treated as a payment page.
        Act_Webview web = openUrl("https://shop.example/?GET_orderpay=12");
        assertEquals(View.GONE, web.shareButton.getVisibility());
        assertEquals(View.VISIBLE, web.loadingLayout.getVisibility());
        // The overlay stays until progress reaches 100.
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        assertEquals(View.GONE, web.loadingLayout.getVisibility());
    }

    @Test
    public void aboutShowsTheTextAndTheAppVersion() {
        Application app = RuntimeEnvironment.getApplication();
        new Navigator(app).openAbout("A small shop");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActAboutApp about = Robolectric.buildActivity(ActAboutApp.class, intent).setup().get();
        // The about text is loaded as HTML data rather than from a URL, so
        // getLastLoadDataWithBaseURL holds it.
        String html = shadowOf((android.webkit.WebView) about.findViewById(com.mivanix.aftab8.R.id.act_about_app_webview))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("A small shop"));
        // Besides the given text, the HTML carries the app version after the label Version number.
        assertTrue(html.contains("Version number: 1"));
    }
}
