/*
 * Draws a piece of text centred in a filled circle sized to the smaller side of the current
 * bounds. The Builder only collects the typeface and the intrinsic size. buildRound copies those
 * into a drawable with fixed text and fill colour. Text size and baseline are recomputed on every
 * draw from the bounds, so one drawable scales to whatever size its view gives it.
 */
package com.valreria.setting.api.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A letter drawn in white on a coloured round shape, used as the avatar of comments without a
 * picture. Built with newBuilder().rect(), the font and size setters, then
 * endConfig().buildRound(text, color).
 */
public class TextDrawable extends Drawable {
    private final String text;
    /**
     * Stays -1 unless the builder set it, and a -1 intrinsic size means the drawable has none, so
     * the hosting view's size decides.
     */
    private final int width;
    private final int height;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Builder builder, String text, int color) {
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        shapePaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(builder.font);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // Using the shorter side keeps the circle inside bounds that are not square. For 100x60
        // bounds the diameter is 60, the radius is 30 and the text size is 30.
        float size = Math.min(r.width(), r.height());
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), size / 2f, shapePaint);
        textPaint.setTextSize(size / 2f);
        // ascent is negative and descent is positive, so subtracting their average moves the
        // baseline down until the glyph box is centred vertically on the circle.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the circle takes the filter, and the text keeps its white.
        shapePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        Typeface font = Typeface.DEFAULT;
        int width = -1;
        int height = -1;

        /**
         * rect() and endConfig() change nothing; they only keep the chained call form working.
         */
        public Builder rect() {
            return this;
        }

        public Builder font(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
