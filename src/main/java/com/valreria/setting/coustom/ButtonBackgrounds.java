/*
 * Builds a two-state rounded background: a solid fill while pressed, and otherwise the normal fill
 * outlined in the pressed colour. The two alias methods return the same drawable as create.
 */
package com.valreria.setting.coustom;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Rounded backgrounds for buttons and cells. Arguments: corner radius (dp), border width (dp), the
 * pressed colour (also the border colour), and the normal fill colour.
 */
public class ButtonBackgrounds {

    public static Drawable create(int radius, int strokeWidth, int pressedColor, int normalColor) {
        // System display metrics are used because no context is passed in. The dp arguments are
        // scaled by them, so radius 4 on a density-3 screen becomes 12 px.
        float density = Resources.getSystem().getDisplayMetrics().density;

        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(radius * density);
        pressed.setColor(pressedColor);

        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius * density);
        normal.setColor(normalColor);
        normal.setStroke((int) (strokeWidth * density), pressedColor);

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // StateListDrawable takes the first matching state, so the empty state set must come last
        // or it would match before the pressed state.
        states.addState(new int[]{}, normal);
        return states;
    }

    public static Drawable createBackground(int radius, int strokeWidth, int pressedColor, int normalColor) {
        return create(radius, strokeWidth, pressedColor, normalColor);
    }

    public static Drawable createDrawable(int radius, int strokeWidth, int pressedColor, int normalColor) {
        return create(radius, strokeWidth, pressedColor, normalColor);
    }
}
