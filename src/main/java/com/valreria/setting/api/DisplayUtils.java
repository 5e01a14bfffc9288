/*
 * Multiplies dp by the screen density and rounds, so 10 dp at density 1.5 gives 15 px, and 3 dp
 * gives 5 px.
 */
package com.valreria.setting.api;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels of the current screen.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
