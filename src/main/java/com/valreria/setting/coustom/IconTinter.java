/*
 * Tints one drawable resource. The setters only record the colour and the resource id, tint() does
 * the loading and colouring, and get() returns null until tint() has run.
 */
package com.valreria.setting.coustom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Loads a drawable resource and tints it with one colour: with(context), setColor, setDrawable,
 * tint(), then get().
 */
public class IconTinter {
    private final Context context;
    private int color = Color.BLACK;
    /**
     * Stays 0 until setDrawable is called, and tint() cannot load a resource with that id.
     */
    private int drawableId;
    private Drawable drawable;

    private IconTinter(Context context) {
        this.context = context;
    }

    public static IconTinter with(Context context) {
        return new IconTinter(context);
    }

    /**
     * Colour as a "#rrggbb" or "#aarrggbb" string.
     */
    public void setColor(String color) {
        this.color = Color.parseColor(color);
    }

    public void setDrawable(int drawableId) {
        this.drawableId = drawableId;
    }

    /**
     * Loads the drawable and tints a private copy of it, so other users of the resource keep
     * their colour.
     */
    public void tint() {
        drawable = context.getResources().getDrawable(drawableId).mutate();
        // SRC_IN keeps the icon's alpha shape but replaces every visible pixel with the single
        // colour.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public Drawable get() {
        return drawable;
    }
}
