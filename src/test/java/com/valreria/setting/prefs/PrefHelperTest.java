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
 * Preferences fall back to the given defaults; the settings saved from the server are read back
 * under every name the screens use, and the settings JSON and module payload are looked up by key.
 */
@RunWith(com.mivanix.aftab8.AppTestRunner.class)
public class PrefHelperTest {

    @Test
    public void defaultsUntilStoredThenSameValueUnderEveryName() {
        Context context = RuntimeEnvironment.getApplication();
        PrefHelper prefs = new PrefHelper(context);
        assertEquals("f5363e", prefs.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        assertFalse(prefs.getBoolean("pref_islogin2", PrefHelper.DEFAULT_BOOLEAN));
        assertEquals(0, prefs.getInt("pref_visit_app", 0));

        prefs.put("DEFAULT_UNIT_APP", "USD");
        prefs.put("pref_islogin2", Boolean.TRUE);
        prefs.putInt("pref_visit_app", 3);
        assertEquals("USD", prefs.getStringSetting("DEFAULT_UNIT_APP", ""));
        assertEquals("USD", PrefHelper.getString4(context, "DEFAULT_UNIT_APP", ""));
        assertTrue(prefs.getBooleanSetting("pref_islogin2", false));
        assertEquals(3, PrefHelper.getInt3(context, "pref_visit_app", 0));
    }

    @Test
    public void settingsJsonAndModulesAreLookedUpByKey() {
        ShopSettings settings = new ShopSettings("{\"shop_setting\":["
                + "{\"key\":\"COLOR_GENERAL_TABBAR_BG\",\"value\":\"00ff00\"},"
                + "{\"key\":\"COLOR_GENERAL_TABBAR_BG\",\"value\":\"0000ff\"}]}");
        // the last entry of a key wins; a missing key gives the default
        assertEquals("0000ff", settings.getColorHex("COLOR_GENERAL_TABBAR_BG", "ff0000"));
        assertEquals(Color.BLUE, settings.getColor("COLOR_GENERAL_TABBAR_BG", "ff0000"));
        assertEquals(Color.RED, settings.getColor("COLOR_GENERAL_TABBAR_TXT", "ff0000"));

        FeatureFlags flags = new FeatureFlags(ApiUrls.xorChars("{\"woo2app_direct_exit\":true}"));
        assertTrue(flags.getDirectExit());
        assertFalse(flags.getMultiSubdomain());
    }
}
