/*
 * Draws a three-line menu icon, or a cross for the X state, with one paint whose colour setColor
 * changes.
 */
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for material-menu's MaterialMenuView (com.balysv.materialmenu is not served): a view
 * that draws a three-line menu icon, or an X, in its colour; state changes are not animated.
 */
public class MaterialMenuView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MaterialMenuDrawable.IconState state = MaterialMenuDrawable.IconState.BURGER;

    public MaterialMenuView(Context context) {
        super(context);
        init();
    }

    public MaterialMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xffffffff);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The icon changes at once on the next draw, unlike material-menu, which animates between
     * states.
     */
    public void animateIconState(MaterialMenuDrawable.IconState state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), l = w / 4, r = w * 3 / 4, t = h / 3, b = h * 2 / 3;
        if (state == MaterialMenuDrawable.IconState.X) {
            canvas.drawLine(l, t, r, b, paint);
            canvas.drawLine(l, b, r, t, paint);
        } else {
            canvas.drawLine(l, t, r, t, paint);
            canvas.drawLine(l, h / 2, r, h / 2, paint);
            canvas.drawLine(l, b, r, b, paint);
        }
    }

}
