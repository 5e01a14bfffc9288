/*
 * Draws one dot per pager page and colours the current page's dot by listening to the ViewPager's
 * page selections. Every size comes from a 4 dp radius: each dot takes a slot four radii wide, so
 * the view asks for page count times that width plus padding. Only page selection is tracked;
 * scroll progress and scroll state are ignored.
 */
package com.mivanix.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page; the dot of the current page is filled with the
 * active colour.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int activeColor = Color.WHITE;
    protected int inactiveColor = Color.parseColor("#80ffffff");
    protected ViewPager viewPager;
    protected int currentPage;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager first so it no longer updates this view; the new pager
        // must not be null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        // The requested width depends on the page count, so a new pager needs a new layout pass as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    protected int getPageCount() {
        // No pager or no adapter means zero dots and a width of only the padding.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    protected float getRadius() {
        return 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = getRadius();
        int width = (int) (getPageCount() * radius * 4 + getPaddingLeft() + getPaddingRight());
        // One pixel is added on top of the truncated dot height plus padding.
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom()) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        float radius = getRadius();
        float step = radius * 4;
        // Centres the row in the full width, then moves half a slot in to the first dot's centre:
        // density 2 gives radius 8 and step 32, so 3 pages in 200 px put dots at 68, 100 and 132.
        float left = (getWidth() - count * step) / 2f + radius * 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? activeColor : inactiveColor);
            canvas.drawCircle(left + i * step, cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
