/*
 * Scanner tests that swap the module settings per test. setUp replaces the static
 * MainApplication.serverHostSecondary and tearDown restores it. openScanner starts ScanActivity
 * through Navigator. Each test then calls handleResult with a ZXing Result directly, as a decoded
 * frame would arrive, and reads the intent the screen starts.
 */
package com.mivanix.module_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import app.navigation.Navigator;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivanix.Api.MainApplication;
import com.mivanix.WCommerce.Act_Pview;
import com.mivanix.WCommerce.Act_Webview;
import com.mivanix.aftab8.AppTestRunner;
import com.valreria.setting.api.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The QR scanner opened from the menu with the QR module on; the camera is the device's part, so
 * each decoded result is handed to the screen as the scanner view would.
 */
@RunWith(AppTestRunner.class)
public class ScanTest {
    /**
     * The value of MainApplication.serverHostSecondary before this test, put back after it.
     */
    String modules;

    @Before
    public void setUp() {
        modules = MainApplication.serverHostSecondary;
        // The JSON that turns on woo2app_qr, stored in the form ApiUrls.xorChars returns.
        MainApplication.serverHostSecondary = ApiUrls.xorChars("{\"woo2app_qr\":true}");
    }

    @After
    public void tearDown() {
        MainApplication.serverHostSecondary = modules;
    }

    static ScanActivity openScanner() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted first, so the scanner's setup runs with it already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        new Navigator(app).openScanner();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    @Test
    public void productLinkOpensTheProductAndOtherTextTheWebPage() {
        ScanActivity scan = openScanner();
        // A link whose p query is 42 is treated as a product: Act_Pview gets "42" as EXTRA_ID and
        // the scanner finishes.
        scan.handleResult(new Result("https://shop.example/?p=42", null, null, BarcodeFormat.QR_CODE));
        Intent product = shadowOf(scan).getNextStartedActivity();
        assertEquals(Act_Pview.class.getName(), product.getComponent().getClassName());
        assertEquals("42", product.getStringExtra(Act_Pview.EXTRA_ID));
        assertTrue(scan.isFinishing());

        // A fresh scanner for the second code, since the first one has finished. A link with no p
        // query goes to Act_Webview with the whole text as EXTRA_URL.
        ScanActivity again = openScanner();
        again.handleResult(new Result("https://shop.example/about", null, null, BarcodeFormat.QR_CODE));
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals(Act_Webview.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/about", web.getStringExtra(Act_Webview.EXTRA_URL));
    }
}
