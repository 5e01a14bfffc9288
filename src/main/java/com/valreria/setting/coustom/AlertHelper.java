/*
 * Builds small rounded, coloured toast messages and keeps the latest one pending until a second
 * call puts it on screen. Every builder name leads to build, which picks the duration and colour
 * from the type, styles a TextView with the user's chosen typeface and stores the toast in
 * current. All showing helpers go through showCurrent, which clears current before showing, so a
 * pending message appears at most once. A second builder call before showing replaces the first
 * message, which is then never shown.
 */
package com.valreria.setting.coustom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.valreria.setting.prefs.PrefHelper;

/**
 * Short coloured messages shown as toasts. Every alert is two calls: one of the builders (show,
 * showAlert, make, makeText, build, prepare, alert_error, showMessage) prepares the message and
 * keeps it in current, and the next call (ProgressHelper.show/hide/dismiss, Message.show,
 * Queue.flush or current.show) puts it on screen.
 */
public class AlertHelper {

    /** Neutral grey message. */
    public static final int TYPE_DEFAULT = 0;
    /** Green message. */
    public static final int TYPE_SUCCESS = 1;
    /** Orange message. */
    public static final int TYPE_WARNING = 2;
    /** Red message. */
    public static final int TYPE_ERROR = 3;
    /** Blue message. */
    public static final int TITLE = 4;

    /**
     * Alternative names for the five types. Each one equals a TYPE_ constant, so the names can be
     * mixed freely.
     */
    public static final int DEFAULT_TYPE = TYPE_DEFAULT;
    public static final int DEFAULT_STYLE = TYPE_DEFAULT;
    public static final int STYLE_NORMAL = TYPE_DEFAULT;
    public static final int defaultStyle = TYPE_DEFAULT;
    public static final int STYLE_SUCCESS = TYPE_SUCCESS;
    public static final int SUCCESS = TYPE_SUCCESS;
    public static final int STYLE_WARNING = TYPE_WARNING;
    public static final int ALERT = TYPE_WARNING;
    public static final int ALERT_STYLE = TYPE_WARNING;
    public static final int alertStyle = TYPE_WARNING;
    public static final int STYLE_ERROR = TYPE_ERROR;
    public static final int ERROR = TYPE_ERROR;
    public static final int ERROR_TYPE = TYPE_ERROR;
    public static final int ALERT_ERROR = TYPE_ERROR;

    /** Toast durations, for makeText and for plain Toast.makeText calls. */
    public static final int DURATION_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    /**
     * Holds the same value as DURATION_SHORT.
     */
    public static final int toastDuration = Toast.LENGTH_SHORT;

    /**
     * The message prepared by the last builder call; null once it has been shown.
     */
    public static Toast current;

    public static Toast show(Context context, String message, int type) {
        return build(context, message, type);
    }

    public static Toast showAlert(Context context, String message, int type) {
        return build(context, message, type);
    }

    public static Toast make(Context context, String message, int type) {
        return build(context, message, type);
    }

    public static Toast prepare(Context context, String message, int type) {
        return build(context, message, type);
    }

    public static Toast alert_error(Context context, String message, int type) {
        return build(context, message, type);
    }

    public static Toast showMessage(Context context, String message, int type) {
        return build(context, message, type);
    }

    /**
     * Prepares a neutral message; the third argument is the toast duration here.
     */
    public static Toast makeText(Context context, String message, int duration) {
        // build first sets a duration from the type (short for TYPE_DEFAULT). setDuration then
        // replaces it with the caller's value, and current still refers to this toast.
        Toast toast = build(context, message, TYPE_DEFAULT);
        toast.setDuration(duration);
        return toast;
    }

    /**
     * Prepares a message coloured by type and keeps it as current until it is shown. Errors and
     * warnings stay on screen longer.
     */
    public static Toast build(Context context, String message, int type) {
        // Example: TYPE_ERROR or TYPE_WARNING gives LENGTH_LONG, and every other value, including
        // TITLE and unknown types, gives LENGTH_SHORT.
        int duration = type == TYPE_ERROR || type == TYPE_WARNING ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, message, duration);

        // Sizes are in dp scaled by display density. On a density-2 screen the corner radius is 16
        // px and the padding is 24 px top and bottom, 48 px left and right.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(colorOf(type));
        background.setCornerRadius(8 * density);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        text.setTypeface(PrefHelper.getSelectedTypeface(context));
        int padding = (int) (12 * density);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        text.setBackgroundDrawable(background);
        // The custom view replaces the toast's default look, so this text view carries all of the
        // styling.
        toast.setView(text);

        // A caller that shows the returned toast itself leaves it in current, so a later showing
        // call would show it again.
        current = toast;
        return toast;
    }

    static int colorOf(int type) {
        // Any value outside 1 to 4 falls back to the default colour.
        switch (type) {
            case TYPE_SUCCESS:
                return Color.parseColor("#2e7d32");
            case TYPE_WARNING:
                return Color.parseColor("#ef6c00");
            case TYPE_ERROR:
                return Color.parseColor("#c62828");
            case TITLE:
                return Color.parseColor("#1565c0");
            default:
                return Color.parseColor("#424242");
        }
    }

    /**
     * Shows the prepared message once; nothing happens when none is pending.
     */
    static void showCurrent() {
        // Reading and clearing current before showing means that, after one builder call, the
        // first showing call shows the message and later ones do nothing.
        Toast toast = current;
        current = null;
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * The step that ends an alert call: each method shows the message the builder prepared.
     */
    public static class ProgressHelper {
        /**
         * show, hide and dismiss behave the same, and none of them shows or hides a progress
         * indicator.
         */
        public static void show() {
            showCurrent();
        }

        public static void hide() {
            showCurrent();
        }

        public static void dismiss() {
            showCurrent();
        }
    }

    /**
     * Shows the message the builder prepared.
     */
    public static class Message {
        public static void show() {
            showCurrent();
        }
    }

    /**
     * Shows the pending message.
     */
    public static class Queue {
        public static void flush() {
            showCurrent();
        }
    }
}
