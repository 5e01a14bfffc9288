/*
 * Starts OneSignal with the open and receive handlers, and holds the context and push token that
 * the refresh tasks use. refreshToken runs TokenRefreshTask on a new thread. That task writes
 * token, and ConfigSyncTask later reads it on the UI thread.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.onesignal.OneSignal;

public class PushRegistrar {

    Context context;
    String token;

    public PushRegistrar(Context context) {
        this.context = context;
    }

    public void initOneSignal(){
        OneSignal.startInit(context)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(new NotificationOpenHandler(context))
                .setNotificationReceivedHandler(new NotificationReceiver(context))
                .init();
    }

    public void refreshToken(Activity activity){

        new Thread(new TokenRefreshTask(this,activity)).start();
    }

    /**
     * Returns the raw meta-data value for key. It returns null when the app has no meta-data
     * bundle, when the key is absent, or when the package lookup fails.
     */
    Object readMetaData(String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if(bundle!=null)
                return bundle.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
