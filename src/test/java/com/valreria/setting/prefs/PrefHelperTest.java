/*
 * Checks two key lookups over payloads built in place. ShopSettings reads colour entries from a
 * shop_setting array, and FeatureFlags reads boolean module keys from a payload passed through
 * ApiUrls.xorChars.
 */
package com.valreria.setting.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings JSON and module payload are looked up by key.
 */
@RunWith(com.mivanix.aftab8.AppTestRunner.class)
public class PrefHelperTest {

    @Test
    public void settingsJsonAndModulesAreLookedUpByKey() {
        ShopSettings settings = new ShopSettings("{\"shop_setting\":["
                + "{\"key\":\"COLOR_GENERAL_TABBAR_BG\",\"value\":\"00ff00\"},"
                + "{\"key\":\"COLOR_GENERAL_TABBAR_BG\",\"value\":\"0000ff\"}]}");
        // the last entry of a key wins; a missing key gives the default
        assertEquals("0000ff", settings.getColorHex("COLOR_GENERAL_TABBAR_BG", "ff0000"));
        // getColor turns the winning hex "0000ff" into an opaque colour int, so it equals
        // Color.BLUE.
        assertEquals(Color.BLUE, settings.getColor("COLOR_GENERAL_TABBAR_BG", "ff0000"));
        // This key is absent, so the default "ff0000" is parsed, which gives Color.RED.
        assertEquals(Color.RED, settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ff0000"));

        FeatureFlags flags = new FeatureFlags(ApiUrls.xorChars("{\"woo2app_direct_exit\":true}"));
        assertTrue(flags.getDirectExit());
        // Only woo2app_direct_exit is in the payload, so getMultiSubdomain reads false.
        assertFalse(flags.getMultiSubdomain());
    }
}
