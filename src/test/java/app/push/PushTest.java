/*
 * Feeds OneSignal notification objects to the app's NotificationReceiver and
 * NotificationOpenHandler, then checks the inbox table and the intent each tap starts.
 * notification builds the payload, putting action, value, title, alert and time into
 * additionalData, where both handlers read them. open wraps that in an Opened result, runs the
 * handler, idles the main looper and returns the next started activity, or null when nothing
 * opens. Tests that need network talk to a ShopServer and stop it in a finally block.
 */
package app.push;

import static com.mivanix.aftab8.ShopTestSupport.startShop;
import static com.mivanix.aftab8.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import app.database.AppDatabase;
import com.mivanix.WCommerce.Act_Plist;
import com.mivanix.WCommerce.Act_Pview;
import com.mivanix.WCommerce.Act_Webview;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.mivanix.message.InboxMessage;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shop.ShopServer;

/**
 * Push notifications handed to the app's own OneSignal handlers, as the push service would:
 * stored in the inbox on arrival, routed by their action when tapped.
 */
@RunWith(AppTestRunner.class)
public class PushTest {

    static OSNotification notification(String action, String value) throws Exception {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.title = "Sale";
        notification.payload.body = "Spring sale";
        // The title and text go both into the payload and into additionalData under title and
        // alert; time is a fixed 1.
        notification.payload.additionalData = new JSONObject().put("action", action).put("value", value)
                .put("title", "Sale").put("alert", "Spring sale").put("time", 1L);
        return notification;
    }

    static Intent open(Application app, String action, String value) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification(action, value);
        result.action = new OSNotificationAction();
        // Opened is the plain tap on the notification rather than a button press.
        result.action.type = OSNotificationAction.ActionType.Opened;
        new NotificationOpenHandler(app).notificationOpened(result);
        // Runs anything the handler posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    static List<InboxMessage> inbox(Application app) {
        AppDatabase db = new AppDatabase(app);
        List<InboxMessage> all = db.getPackageItemDao().getAll();
        // Closed right after reading so each call works on its own connection.
        db.close();
        return all;
    }

    @Test
    public void startupRegistersTheDeviceTokenWithThePushServer() throws Exception {
        ShopServer server = ShopServer.start();
        // The registrar is sent to the local server through this system property, which the
        // finally block clears so later tests use the default again.
        System.setProperty("shop.push_url", server.url() + "/api/register_one_signal");
        try {
            Activity splash = Robolectric.setupActivity(Activity.class);
            PushRegistrar registrar = new PushRegistrar(splash);
            registrar.initOneSignal();
            registrar.refreshToken(splash);
            // Registration happens in the background, so the test waits until the server has
            // recorded a device.
            waitFor(() -> !server.devices().isEmpty());
            Map<String, String> device = server.devices().get(0);
            // The identifier the server received must equal the token the registrar holds.
            assertEquals(registrar.token, device.get("identifier"));
        } finally {
            System.clearProperty("shop.push_url");
            server.stop();
        }
    }

    @Test
    public void receivedPushIsStoredUnreadInTheInbox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new NotificationReceiver(app).notificationReceived(notification(NotificationReceiver.actionProduct, "42"));

        List<InboxMessage> all = inbox(app);
        assertEquals(1, all.size());
        assertEquals("Sale", all.get(0).getTitle());
        assertEquals("Spring sale", all.get(0).getContent());
        // A product push is stored with type "PRD" and its value as metadata.
        assertEquals("PRD", all.get(0).getType());
        assertEquals("42", all.get(0).getMetaData());
        // Stored unread: seen is 0.
        assertEquals(0, all.get(0).getSeen());
    }

    @Test
    public void pushWithUnknownActionIsStoredWithoutLinkAndOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "99" matches none of the receiver's action constants.
        new NotificationReceiver(app).notificationReceived(notification("99", "42"));
        InboxMessage stored = inbox(app).get(0);
        assertNull(stored.getType());
        assertNull(stored.getMetaData());

        // Tapping the unknown push starts no activity, so open returns null.
        assertNull(open(app, "99", "42"));
    }

    @Test
    public void productCategoryPushListsThatCategorysProducts() throws Exception {
        // This test needs the shop server so that the product list can load category 12.
        ShopServer server = startShop();
        try {
            Intent list = open(RuntimeEnvironment.getApplication(), NotificationReceiver.actionProductCategory, "12");
            // category 12 holds one product
            RecyclerView products = Robolectric.buildActivity(Act_Plist.class, list).setup().get()
                    .findViewById(R.id.plist_recycl);
            // The list fills in after an asynchronous request, so the test waits for the first
            // item.
            waitFor(() -> products.getAdapter().getItemCount() > 0);
            assertEquals(1, products.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void tappedPushOpensTheScreenOfItsAction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        Intent product = open(app, NotificationReceiver.actionProduct, "42");
        assertEquals(Act_Pview.class.getName(), product.getComponent().getClassName());
        // Product id and URL are passed as string extras.
        assertEquals("42", product.getStringExtra(Act_Pview.EXTRA_ID));

        Intent link = open(app, NotificationReceiver.actionLink, "https://shop.example/page");
        assertEquals(Act_Webview.class.getName(), link.getComponent().getClassName());
        assertEquals("https://shop.example/page", link.getStringExtra(Act_Webview.EXTRA_URL));

        Intent postCategory = open(app, NotificationReceiver.actionPostCategory, "5");
        // The blog screens are checked by class name as a string.
        assertEquals("com.mivanix.blog.ActFilter", postCategory.getComponent().getClassName());
        assertEquals("5", postCategory.getStringExtra("cat_id"));

        Intent post = open(app, NotificationReceiver.actionPost, "9");
        assertEquals("com.mivanix.blog.ActViewPost", post.getComponent().getClassName());
        // The post id arrives as the int 9, unlike the string extras above; getIntExtra's default
        // of 0 makes a missing extra fail.
        assertEquals(9, post.getIntExtra("id", 0));
    }
}
