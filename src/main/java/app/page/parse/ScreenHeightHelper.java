/*
 * Reads the default display's height in pixels from the activity's window manager.
 */
package app.page.parse;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Height of the screen in pixels; page sections size themselves as a share of it.
 */
public class ScreenHeightHelper {
    public ScreenHeightHelper() {
    }

    public int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // getMetrics can leave out system decorations, so this may be less than the panel's
        // physical height.
        return metrics.heightPixels;
    }
}
