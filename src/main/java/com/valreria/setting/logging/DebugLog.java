/*
 * Logs at info level; String.valueOf prints a null message as the text null, and the context is
 * not used.
 */
package com.valreria.setting.logging;

import android.content.Context;
import android.util.Log;

/**
 * Writes the request tasks' trace lines to logcat under "storeapp_debug_" + tag, the prefix the
 * splash uses for its timing lines.
 */
public class DebugLog {

    public static void log(Context context, String tag, String message) {
        Log.i("storeapp_debug_" + tag, String.valueOf(message));
    }
}
