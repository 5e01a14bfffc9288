/*
 * Finds a browser that can show custom tabs. It lists the activities that handle a view intent for
 * a web URL, then asks, for each in the order returned, whether its package also resolves the
 * custom tabs service action.
 */
package app.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Finds a browser package that can show custom tabs: among the apps that open a web link, the first
 * one that also offers the custom tabs service.
 */
public class CustomTabsPackageFinder {

    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    /**
     * Returns null when no installed app supports custom tabs.
     */
    public static String findPackageName(Context context) {
        PackageManager pm = context.getPackageManager();
        // The URL only serves to match apps that open web links; nothing is loaded.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        // Flags 0 asks for every matching activity, not only default handlers.
        List<ResolveInfo> browsers = pm.queryIntentActivities(viewIntent, 0);
        for (ResolveInfo info : browsers) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            // A non-null result means the package declares the service. The first such package
            // found is returned.
            if (pm.resolveService(serviceIntent, 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }
}
