/*
 * Draws a round button by giving the ImageButton a state-list background of two oval
 * GradientDrawables, one per colour, rebuilt whenever a colour changes. Sizes come from dp, which
 * scales by screen density. show and hide animate scale through the view's property animator. hide
 * relies on FloatingActionMenu.VisibilityRunnable to make the view invisible only if the shrink
 * really ended at zero. The label text is only stored here, for FloatingActionMenu.addMenuButton
 * to read.
 */
package com.mivanix.fab_pro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round action button: an icon on a filled circle whose colour changes while pressed. Inside a
 * FloatingActionMenu its label text is shown next to it.
 */
public class FloatingActionButton extends ImageButton {
    private int colorNormal = Color.parseColor("#f5363e");
    private int colorPressed = Color.parseColor("#f5363e");
    private String labelText;

    public FloatingActionButton(Context context) {
        super(context);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 12 dp on every side keeps the icon inside the circle; CENTER_INSIDE only scales the icon
        // down, never up.
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        setScaleType(ScaleType.CENTER_INSIDE);
        updateBackground();
    }

    /**
     * Truncates toward zero: at density 1.5, dp(12) is 18 px and dp(7) is 10 px (10.5 cut down).
     */
    int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        // The pressed state must be added first, because a StateListDrawable picks the first
        // matching entry and the empty state set matches everything; added first, it would hide
        // the pressed colour.
        states.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        states.addState(new int[]{}, circle(colorNormal));
        setBackgroundDrawable(states);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setLabelText(String text) {
        labelText = text;
    }

    String getLabelText() {
        return labelText;
    }

    /**
     * Makes the button visible, growing it from nothing when animate is true.
     */
    public void show(boolean animate) {
        // Returns early only when fully shown; a button that is visible but still mid-shrink is
        // restarted from scale 0.
        if (getVisibility() == VISIBLE && getScaleX() == 1f) {
            return;
        }
        setVisibility(VISIBLE);
        if (animate) {
            setScaleX(0f);
            setScaleY(0f);
            animate().scaleX(1f).scaleY(1f).setDuration(200);
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    /**
     * Hides the button, shrinking it first when animate is true.
     */
    public void hide(boolean animate) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (animate) {
            animate().scaleX(0f).scaleY(0f).setDuration(200).withEndAction(new FloatingActionMenu.VisibilityRunnable(this, INVISIBLE));
        } else {
            setVisibility(INVISIBLE);
        }
    }

    public void setShowShadow(boolean show) {
        // Elevation exists only from API 21, so older devices get no shadow either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(show ? dp(6) : 0);
        }
    }
}
