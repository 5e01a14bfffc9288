/*
 * Gives every RecyclerView item the same margins, converting the stored dp values to pixels on
 * each layout pass.
 */
package com.valreria.setting.coustom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts empty space (in dp) around every item of a RecyclerView.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    /**
     * The same space on all four sides.
     */
    public SpaceDecoration(int space) {
        this(space, space, space, space);
    }

    public SpaceDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // Rect.set takes left, top, right, bottom, while the constructor takes left, right, top,
        // bottom. On a density-2 screen a space of 8 gives 16 px on each side.
        outRect.set((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
    }
}
