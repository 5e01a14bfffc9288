package com.mivanix.fab_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's FAB menu: its buttons show only while the menu is open; a tap on the menu
 * button opens it and an item's close(true) shuts it again.
 */
@RunWith(com.mivanix.aftab8.AppTestRunner.class)
@Config(application = android.app.Application.class)
public class FloatingActionMenuTest {

    @Test
    public void menuButtonTogglesTheItemButtons() {
        Context context = RuntimeEnvironment.getApplication();
        FloatingActionMenu menu = new FloatingActionMenu(context);
        FloatingActionButton item = new FloatingActionButton(context);
        item.setLabelText("Orders");
        menu.addMenuButton(item);
        View row = (View) item.getParent();
        assertEquals(View.GONE, row.getVisibility());

        menu.getMenuIconView().performClick();
        assertTrue(menu.isOpened());
        assertEquals(View.VISIBLE, row.getVisibility());

        menu.close(true);
        assertFalse(menu.isOpened());
        assertEquals(View.GONE, row.getVisibility());

        menu.removeAllMenuButtons();
        assertEquals(1, menu.getChildCount());
    }
}
