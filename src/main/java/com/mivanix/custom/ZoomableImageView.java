/*
 * Shows a bitmap fitted and centred in the view and lets a pinch gesture zoom it between minScale
 * and maxScale. setImageBitmap records the image size, and onMeasure, which relies on it, rebuilds
 * the shared matrix to fit the image and resets the zoom. Each ScaleListener step multiplies
 * scale, clamps it and scales the matrix. When zooming out, it also pulls the translation back
 * inside the scroll range. Touch events go to ZoomTouchListener, which receives this view.
 */
package com.mivanix.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ZoomableImageView extends ImageView {

    Matrix matrix = new Matrix();
    int touchMode = 0;
    PointF startPoint = new PointF();
    PointF endPoint = new PointF();
    float minScale = 1f;
    float maxScale = 4f;
    /**
     * Zoom relative to the fitted size: 1 is fitted, clamped between minScale and maxScale.
     */
    float scale = 1f;
    float viewWidth;
    float viewHeight;
    float offsetX;
    float offsetY;
    float imageWidth;
    float imageHeight;
    float contentWidth; // smallest width, showing whole image, with no extra background
    float contentHeight;// smallest height, showing whole image, with no extra background
    float scrollRangeX; // maximum, positive, scroll offset from no-translation position
    float scrollRangeY; // maximum, positive, scroll offset from no-translation position
    ScaleGestureDetector scaleDetector;
    Context context;
    float[] matrixValues;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // MATRIX mode makes the view draw through the image matrix.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new ZoomTouchListener(this));

    }


    /**
     * Example: a 1000x800 view and a 500x500 image give fit factor min(2, 1.6) = 1.6, an 800x800
     * image, offsetX 100, offsetY 0, contentWidth 800 and scrollRangeX -200, so at scale 1 there
     * is no room to scroll.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        float scale_temp=Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        // setScale replaces the whole matrix, discarding any earlier zoom or translation.
        matrix.setScale(scale_temp, scale_temp);
        setImageMatrix(matrix);
        scale = 1f;
        offsetY = viewHeight - (imageHeight * scale_temp);
        offsetX = viewWidth - (imageWidth * scale_temp);
        offsetY /= 2f;
        offsetX /= 2f;
        matrix.postTranslate(offsetX, offsetY);
        contentWidth = viewWidth - offsetX * 2;
        contentHeight = viewHeight - offsetY * 2;
        // Equal to contentWidth * scale - viewWidth; at scale 2 in the example that is 1600 - 1000
        // = 600 pixels.
        scrollRangeX = (viewWidth * scale) - viewWidth - (offsetX * 2 * scale);
        scrollRangeY = (viewHeight * scale) - viewHeight - (offsetY * 2 * scale);
        setImageMatrix(matrix);

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        imageWidth = bm.getWidth();
        imageHeight = bm.getHeight();
    }

    public void setMaxZoom(float x) {
        maxScale = x;
    }

    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float origScale = scale;
            scale *= mScaleFactor;
            // Example: scale 3.5 and factor 1.5 give 5.25, so scale becomes 4 and the factor
            // 4/3.5, about 1.14, growing the image only to the limit.
            if (scale > maxScale) {
                scale = maxScale;
                mScaleFactor = maxScale / origScale;
            } else if (scale < minScale) {
                scale = minScale;
                mScaleFactor = minScale / origScale;
            }

            // calculate scroll range based on current scale
            scrollRangeX = (viewWidth * scale) - viewWidth - (offsetX * 2 * scale);
            scrollRangeY = (viewHeight * scale) - viewHeight - (offsetY * 2 * scale);

            // While the zoomed content fits inside the view in either direction, it scales about
            // the view centre instead of the pinch focus.
            if (contentWidth * scale <= viewWidth || contentHeight * scale <= viewHeight) {
                // if newly scaled image is smaller than the view,
                // just scale it and center
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
                if (mScaleFactor < 1) {
                    matrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    if (mScaleFactor < 1) {
                        // If the width fits, only the vertical translation is corrected, otherwise
                        // only the horizontal one.
                        if (Math.round(contentWidth * scale) < viewWidth) {
                            if (y < -scrollRangeY) {
                                matrix.postTranslate(0, -(scrollRangeY + y));
                            } else if (y > 0) {
                                matrix.postTranslate(0, -y);
                            }
                        } else {
                            if (x < -scrollRangeX) {
                                matrix.postTranslate(-(scrollRangeX + x), 0);
                            } else if (x > -0) {
                                matrix.postTranslate(-x, 0);
                            }
                        }
                    }
                }
            } else {
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                matrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];
                if (mScaleFactor < 1) {
                    // Keeps the translation within [-scrollRangeX, 0]; e.g. with range 600 and x
                    // -700 it shifts by 100, back to -600.
                    if (x < -scrollRangeX) {
                        matrix.postTranslate(-(scrollRangeX + x), 0);
                    } else if (x > -0) {
                        matrix.postTranslate(-x, 0);
                    }
                    if (y < -scrollRangeY) {
                        matrix.postTranslate(0, -(scrollRangeY + y));
                    } else if (y > 0) {
                        matrix.postTranslate(0, -y);
                    }
                }
            }
            // Returning true marks the step handled, so the next factor is measured from this
            // event rather than accumulated.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Marks a pinch in progress; returning true lets the gesture continue to onScale.
            touchMode=2;
            return true;
        }
    }

}
