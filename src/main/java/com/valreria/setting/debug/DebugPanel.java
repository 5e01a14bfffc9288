/*
 * Ties two views' visibility to a stored boolean. attach records the views and applies the stored
 * switch; enableDebug writes a new value and applies it again. The pref is read fresh on each
 * update, so the views follow the stored value rather than a copy held here.
 */
package com.valreria.setting.debug;

import android.content.Context;
import android.view.View;

import com.valreria.setting.prefs.PrefHelper;

/**
 * The hidden debug switch of the splash screen. The switch is kept in pref "pref_debug"; while it
 * is on, the two debug areas of the splash layout are shown.
 */
public class DebugPanel {
    public static final String PREF_DEBUG = "pref_debug";

    private final Context context;
    private View first;
    private View second;

    public DebugPanel(Context context) {
        this.context = context;
    }

    /**
     * Shows both views when debugging is on, and hides them otherwise.
     */
    public void attach(View first, View second) {
        this.first = first;
        this.second = second;
        update();
    }

    /**
     * Stores the switch and updates the attached views.
     */
    public void enableDebug(boolean enabled) {
        new PrefHelper(context).putBoolean2(PREF_DEBUG, enabled);
        update();
    }

    private void update() {
        int visibility = new PrefHelper(context).getBoolean2(PREF_DEBUG, false) ? View.VISIBLE : View.GONE;
        // Before attach, or with a null view, that view is skipped, so enableDebug can run first
        // and just store the value.
        if (first != null) {
            first.setVisibility(visibility);
        }
        if (second != null) {
            second.setVisibility(visibility);
        }
    }
}
