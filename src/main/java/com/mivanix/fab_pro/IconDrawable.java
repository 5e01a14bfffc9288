/*
 * Draws one string centred in its bounds with an anti-aliased Paint, in any typeface and colour.
 * setTextSize turns dp into pixels with the screen density and uses that one value as the text
 * size, the bounds and both intrinsic dimensions, so the drawable is always a square as large as
 * the text size. The setters that change what is drawn redraw through invalidateSelf.
 */
package com.mivanix.fab_pro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Draws a text glyph (an icon-font character) as a drawable, e.g. for menu item icons. The text
 * size is in dp and is also the drawable's size.
 */
public class IconDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text = "";
    private int size;

    public IconDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(24f);
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidateSelf();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setTextSize(float dp) {
        // Truncated to whole pixels: 24 dp at density 1.5 is 36 px, and at 2.625 it is 63 px.
        size = (int) (dp * density);
        paint.setTextSize(size);
        setBounds(0, 0, size, size);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // Ascent is negative and descent positive, so subtracting their mean moves the baseline
        // down to centre the glyph box: ascent -40 and descent 10 in a box centred at 36 give a
        // baseline at 51.
        float y = r.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
