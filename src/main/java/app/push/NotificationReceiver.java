/*
 * Saves each received OneSignal notification that carries extra data into the local inbox, tagging
 * it with a kind that is derived from its action code.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import com.mivanix.message.InboxMessage;
import com.mivanix.message.MessageStore;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import java.util.Calendar;

import org.json.JSONObject;

public class NotificationReceiver implements  OneSignal.NotificationReceivedHandler {
    /**
     * Action codes shared with NotificationOpenHandler, which compares the trimmed "action"
     * payload value against these same strings.
     */
    public static String actionLink = "1";
    public static String actionProductCategory = "3";
    public static String actionProduct = "4";
    public static String actionPostCategory = "5";
    public static String actionPost ="6";
    Context context;

    public NotificationReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        // This fires when a notification is received while your app is running.

        JSONObject data = notification.payload.additionalData;
        Log.i("Place", String.valueOf(data));

        if (data != null)
        {
            try {
                // Only value and action are required here; title and body come from the
                // notification itself. If either key is missing, the exception is caught and
                // nothing is stored.
                String dto_value = data.getString("value");
                String dto_action = data.getString("action");
                String dto_msg = notification.payload.body;
                // The time is the local receipt time rather than a time sent in the payload.
                String dto_title = notification.payload.title;
                long dto_time = Calendar.getInstance().getTimeInMillis();


                InboxMessage inboxMessage = new InboxMessage();
                inboxMessage.setBody(dto_msg);
                inboxMessage.setTime(dto_time);
                // New messages start with status 0.
                inboxMessage.setStatus(0);
                inboxMessage.setTitle(dto_title);
                // The trimmed action picks the kind. "4" gives PRD, "1" LINK, "3" PRD_CAT, "5"
                // POST_CAT and "6" POST. For any other code the message is still stored, but with
                // no kind or value set.
                if (dto_action.trim().equals(actionProduct)) {
                    inboxMessage.setKind("PRD");
                    inboxMessage.setValue(dto_value);
                } else if (dto_action.trim().equals(actionLink)) {

                    inboxMessage.setKind("LINK");
                    inboxMessage.setValue(dto_value);

                } else if (dto_action.trim().equals(actionProductCategory)) {
                    inboxMessage.setKind("PRD_CAT");
                    inboxMessage.setValue(dto_value);
                } else if (dto_action.trim().trim().equals(actionPostCategory)) {
                    String p_id;
                    // An empty post-category value is stored as "0" rather than "".
                    if (!dto_value.equals("")) {
                        p_id = dto_value;
                    } else {
                        p_id = "0";
                    }
                    inboxMessage.setValue(p_id);
                    inboxMessage.setKind("POST_CAT");
                } else if (dto_action.trim().trim().equals(actionPost)) {
                    inboxMessage.setKind("POST");
                    inboxMessage.setValue(dto_value);
                }

                MessageStore messageStore = new MessageStore(context);
                messageStore.addMessage(inboxMessage);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

}
