/*
 * Draws CirclePageIndicator's dots itself. The colour setters write the inherited colour fields
 * and invalidate. onDraw lays the dots out left to right, drawing the current page as a rounded
 * bar two steps long.
 */
package com.mivanix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.mivanix.indicator.CirclePageIndicator;

/**
 * Page dots whose current dot is stretched into a pill, in the active colour.
 */
public class ExtensiblePageIndicator extends CirclePageIndicator {

    public ExtensiblePageIndicator(Context context) {
        super(context);
    }

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorActiveColor(int color) {
        activeColor = color;
        invalidate();
    }

    public void setIndicatorInActiveColor(int color) {
        inactiveColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        float radius = getRadius();
        // Dot centres are four radii apart, which leaves two radii of gap between dots.
        float step = radius * 4;
        // The row spans count + 1 steps because the current page takes two. Example: radius 5, 3
        // pages, width 200 gives step 20 and left = (200 − 80) / 2 + 10 = 70.
        float left = (getWidth() - (count + 1) * step) / 2f + radius * 2;
        float cy = getHeight() / 2f;
        float x = left;
        for (int i = 0; i < count; i++) {
            if (i == currentPage) {
                paint.setColor(activeColor);
                // The bar runs from x − radius to x + step + radius, covering two dot positions; x
                // then moves on by two steps.
                canvas.drawRoundRect(new RectF(x - radius, cy - radius, x + step + radius, cy + radius), radius, radius, paint);
                x += step * 2;
            } else {
                paint.setColor(inactiveColor);
                canvas.drawCircle(x, cy, radius, paint);
                x += step;
            }
        }
    }
}
