/*
 * Fetches an InstanceID token off the UI thread with the "GCM" scope, stores it on the registrar,
 * and then posts ConfigSyncTask to the activity's UI thread.
 */
package app.push;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

class TokenRefreshTask implements Runnable{
    final PushRegistrar registrar;
    final Activity activity;

    TokenRefreshTask(PushRegistrar registrar, Activity activity) {
        this.registrar = registrar;
        this.activity = activity;
    }

    @Override
    public void run(){
        try {
            InstanceID instanceID = InstanceID.getInstance(registrar.context);
            registrar.token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");
            activity.runOnUiThread(new ConfigSyncTask(this));
        } catch (Exception e) {
            // A failure here skips the sync step entirely, and the registrar's token keeps its
            // earlier value.
            Log.d("ImageViewTouchBase", "Failed to complete token refresh", e);
            e.printStackTrace();
        }
    }
}
