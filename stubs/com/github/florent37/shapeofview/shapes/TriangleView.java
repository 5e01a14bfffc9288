package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for ShapeOfView's TriangleView (com.github.florent37.shapeofview is not served): a
 * plain container for the discount badge; it does not clip its children to a triangle.
 */
public class TriangleView extends FrameLayout {

    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
