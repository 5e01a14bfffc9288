/*
 * Paints two circles with the same centre behind the normal text: an outer disc in the ring
 * colour, and an inner disc in the fill colour, smaller by the ring width. Both colours start
 * transparent, so nothing appears until they are set. Each setter invalidates the view so it is
 * drawn again.
 */
package com.valreria.setting.coustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn on a filled circle with a ring around it, used for count badges and the order
 * step buttons.
 */
public class CircularTextView extends TextView {
    private float strokeWidth;
    private int strokeColor = Color.TRANSPARENT;
    private int solidColor = Color.TRANSPARENT;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius comes from the larger side, so on a 100x60 view the circles have radius 50
        // and reach past the shorter side unless the view is square.
        int diameter = Math.max(getWidth(), getHeight());
        float radius = diameter / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setColor(strokeColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(solidColor);
        // The inner radius is the outer radius minus the ring width in pixels. A ring width of 0
        // leaves only the fill visible.
        canvas.drawCircle(cx, cy, radius - strokeWidth, paint);

        // The text is drawn last, so it sits on top of both circles.
        super.draw(canvas);
    }

    /**
     * Ring width in dp.
     */
    public void setStrokeWidth(int dp) {
        strokeWidth = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /**
     * Ring colour as a "#rrggbb" or "#aarrggbb" string.
     */
    public void setStrokeColor(String color) {
        strokeColor = Color.parseColor(color);
        invalidate();
    }

    /**
     * Fill colour as a "#rrggbb" or "#aarrggbb" string.
     */
    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
        invalidate();
    }
}
