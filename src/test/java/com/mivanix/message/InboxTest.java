/*
 * Inbox tests that write messages straight into MessageStore, open ActMsgInbox through Navigator,
 * and read its fields and its static badge state. No server is involved. Each test stores what it
 * needs before opening the inbox, and pause then resume makes the open screen pick up changes in
 * the store.
 */
package com.mivanix.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;

import app.navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The message inbox opened from the menu: rows from the inbox database with an unread badge, a tap
 * opens the message and marks it read, a long press offers delete.
 */
@RunWith(AppTestRunner.class)
public class InboxTest {

    static void store(String body) {
        InboxMessage message = new InboxMessage();
        message.setTitle("Shop");
        message.setBody(body);
        message.setTime(1000L);
        // Status 0 counts as unread, so two stored messages give a badge of 2.
        message.setStatus(0);
        new MessageStore(RuntimeEnvironment.getApplication()).addMessage(message);
    }

    /**
     * Takes the intent Navigator started and builds the inbox with setup(), so the list is filled
     * before the test looks at it.
     */
    static ActivityController<ActMsgInbox> openInbox() {
        new Navigator(RuntimeEnvironment.getApplication()).openInbox();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ActMsgInbox.class, intent).setup();
    }

    /**
     * Forces a 480 by 800 layout so the list has attached rows. getChildAt counts only rows on
     * screen and returns null past them.
     */
    static View row(ActMsgInbox inbox, int index) {
        inbox.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        inbox.recyclerView.layout(0, 0, 480, 800);
        return inbox.recyclerView.getChildAt(index);
    }

    @Test
    public void tapOpensTheMessageAndMarksItReadLongPressDeletes() {
        store("First message");
        store("Second message");
        ActivityController<ActMsgInbox> controller = openInbox();
        ActMsgInbox inbox = controller.get();
        assertEquals(2, inbox.recyclerView.getAdapter().getItemCount());
        // countBadge and unreadCount are static on ActMsgInbox, so they reflect the last inbox
        // built in this JVM.
        assertEquals("2", ActMsgInbox.countBadge.getText().toString());

        // Row 0 holds the first stored message, as the content extra shows.
        row(inbox, 0).performClick();
        Intent view = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ActViewMsg.class.getName(), view.getComponent().getClassName());
        assertEquals("First message", view.getStringExtra("content"));
        ActViewMsg message = Robolectric.buildActivity(ActViewMsg.class, view).setup().get();
        assertEquals("Shop", ((TextView) message.findViewById(R.id.title)).getText().toString());

        // Opening the message marked it read; pause and resume refresh the count, leaving 1 unread
        // of 2.
        controller.pause().resume();
        assertEquals(1, ActMsgInbox.unreadCount);

        View second = row(inbox, 1);
        // A long press only shows the row's menu; deleting is a separate click inside that row.
        second.performLongClick();
        View menu = second.findViewById(R.id.show_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        second.findViewById(R.id.delete).performClick();
        // The delete's work is posted to the main looper, so it is idled before loadMessages reads
        // the store again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, inbox.loadMessages().size());
        assertEquals("First message", inbox.loadMessages().get(0).getContent());
    }

    @Test
    public void emptyInboxShowsTheEmptyStateAndNoBadgeUntilAMessageComes() {
        ActivityController<ActMsgInbox> controller = openInbox();
        ActMsgInbox inbox = controller.get();
        assertEquals(View.GONE, inbox.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, inbox.emptyLayout.getVisibility());
        assertEquals(View.GONE, ActMsgInbox.countBadge.getVisibility());
        assertTrue(inbox.loadMessages().isEmpty());

        store("New message");
        // The message is stored while the inbox is open; only the resume brings the badge back,
        // showing 1.
        controller.pause().resume();
        assertEquals(View.VISIBLE, ActMsgInbox.countBadge.getVisibility());
        assertEquals("1", ActMsgInbox.countBadge.getText().toString());
    }
}
