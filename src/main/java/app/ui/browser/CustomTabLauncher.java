package app.ui.browser;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

/**
 * Opens links inside the app with custom tabs; when no package supporting
 * custom tabs is found, the fallback (if any) handles the link instead.
 */
public class CustomTabLauncher implements TabLauncher {

    /**
     * Custom tabs are sent only to the package found by CustomTabsPackageFinder. If none is found
     * the link is handed to the fallback, and with a null fallback nothing happens.
     */
    public static void launch(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, FallbackListener fallback) {
        String packageName = CustomTabsPackageFinder.findPackageName(activity);
        if (packageName == null) {
            if (fallback != null) {
                fallback.onFallback(activity, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Callback that handles the link when custom tabs cannot be used.
     */
    public interface FallbackListener {

        void onFallback(Activity activity, Uri uri);

    }

}
