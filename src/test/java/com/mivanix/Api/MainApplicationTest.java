/*
 * Starts the application from the manifest under Robolectric and checks, in three places, that it
 * ends up Persian and right to left: the values LocaleHelper keeps, the configuration of the app's
 * resources, and the JVM's default Locale.
 */
package com.mivanix.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;
import android.view.View;

import com.mivanix.aftab8.AppTestRunner;
import com.valreria.setting.coustom.LocaleHelper;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The application named in the manifest starts (crash reporting, push, material theme) and
 * forces the Persian locale with right-to-left layout and text, whatever the device language.
 */
@RunWith(AppTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsWithPersianLocaleAndRightToLeft() {
        Application app = RuntimeEnvironment.getApplication();
        // Proves the manifest names MainApplication as the application class.
        assertTrue(app instanceof MainApplication);

        // Reads back the settings the application stored at startup.
        LocaleHelper settings = new LocaleHelper(app);
        assertEquals("fa", settings.getLocale());
        assertEquals(LocaleHelper.LAYOUT_RTL, settings.getLayoutDirection());
        assertEquals(LocaleHelper.TEXT_RTL, settings.getTextDirection());

        // The resource configuration must carry the locale as well, or layouts would ignore the
        // stored setting.
        Configuration configuration = app.getResources().getConfiguration();
        assertEquals("fa", configuration.getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, configuration.getLayoutDirection());
        // The JVM default locale is switched too, so formatting outside resources also uses
        // Persian.
        assertEquals("fa", Locale.getDefault().getLanguage());
    }
}
