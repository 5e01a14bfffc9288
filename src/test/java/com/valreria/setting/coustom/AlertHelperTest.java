package com.valreria.setting.coustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Every alert of the app is a builder call followed by a display call; the message must appear
 * once, on the display call.
 */
@RunWith(com.mivanix.aftab8.AppTestRunner.class)
@Config(application = android.app.Application.class)
public class AlertHelperTest {

    @Test
    public void preparedMessageIsShownOnceByTheFollowingCall() {
        Context context = RuntimeEnvironment.getApplication();

        AlertHelper.show(context, "added to cart", AlertHelper.STYLE_ERROR);
        assertEquals(0, ShadowToast.shownToastCount());
        AlertHelper.ProgressHelper.hide();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("added to cart", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // A display call without a prepared message shows nothing more.
        AlertHelper.Message.show();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(AlertHelper.current);

        AlertHelper.makeText(context, "password changed", AlertHelper.DURATION_SHORT);
        AlertHelper.Message.show();
        assertEquals("password changed", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
