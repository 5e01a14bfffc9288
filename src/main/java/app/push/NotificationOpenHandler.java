/*
 * Handles a tap on a OneSignal notification by opening the screen that its payload names.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import app.navigation.Navigator;
import app.network.IdListRequest;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationOpenHandler implements  OneSignal.NotificationOpenedHandler  {

    Context context;

    public NotificationOpenHandler(Context context) {
        this.context = context;
    }


    // This fires when a notification is opened by tapping on it.
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // Read before the data check, so a pressed action button is logged even when the payload
        // has no extra data.
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        if (data != null)
        {
            // All five keys (value, action, title, alert and time) must be present. Any missing
            // key throws before dispatch, and the catch below means nothing opens.
            try {
                String dto_value = data.getString("value");
                String dto_action = data.getString("action");

                String dto_title = data.getString("title");
                String dto_alert = data.getString("alert");
                long dto_time = data.getLong("time");

                Context ctx = context.getApplicationContext();
                // Each action code is compared after trimming, against the codes shared with
                // NotificationReceiver. "4" opens a product by numeric id, "1" opens value as a
                // URL, "3" opens a category list, "5" opens a post filter by id with the title,
                // and "6" opens a post. An unmatched code opens nothing.
                if (dto_action.trim().equals(NotificationReceiver.actionProduct)) {
                    Navigator nav = new Navigator(context);
                    // A non-numeric value throws NumberFormatException here, which the general
                    // catch absorbs.
                    nav.openProductView(Integer.parseInt(dto_value));
                } else if (dto_action.trim().equals(NotificationReceiver.actionLink)) {
                    Navigator nav = new Navigator(context);
                    nav.openUrl(dto_value);

                } else if (dto_action.trim().equals(NotificationReceiver.actionProductCategory)) {
                    IdListRequest dto_param = new IdListRequest();
                    // For a product category, the value is passed through as a category id list
                    // string without being parsed.
                    dto_param.categoryIds = dto_value;
                    Navigator nav = new Navigator(context);
                    nav.openProductData(dto_param);
                } else if (dto_action.trim().trim().equals(NotificationReceiver.actionPostCategory)) {
                    Navigator nav = new Navigator(context);
                    nav.openFilter(Integer.parseInt(dto_value),dto_title);
                } else if (dto_action.trim().trim().equals(NotificationReceiver.actionPost)) {
                    Navigator nav = new Navigator(context);

                    nav.openPost(Integer.parseInt(dto_value));
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }
    }
}
