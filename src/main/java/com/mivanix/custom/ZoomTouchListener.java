/*
 * Lets a zoomable image view be panned and tapped by translating its image matrix on each touch
 * event. Every event first goes to the view's scale detector; then the current translation is read
 * and the action is handled. A press records the start point, a move shifts the matrix by the
 * finger's change since the last event, and a release with almost no travel counts as a click.
 * Touch mode, points and matrix live on the view, so this state persists between events.
 */
package com.mivanix.custom;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {
    final ZoomableImageView view;

    ZoomTouchListener(ZoomableImageView zoomableImageView) {
        view = zoomableImageView;
    }

    // mode: 0 = none, 1 = drag, 2 = zoom
    @Override
    public boolean onTouch(View touchedView, MotionEvent event) {
        float deltaX;
        float deltaY;
        view.scaleDetector.onTouchEvent(event);
        view.matrix.getValues(view.matrixValues);
        // current translation of the image matrix
        float transX = view.matrixValues[2];
        float transY = view.matrixValues[5];
        PointF pointF = new PointF(event.getX(), event.getY());
        // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 5 pointer down, 6 pointer up.
        switch (event.getAction()) {
            case 0:
                view.endPoint.set(event.getX(), event.getY());
                view.startPoint.set(view.endPoint);
                view.touchMode = 1;
                break;
            case 1:
                view.touchMode = 0;
                int xDiff = (int) Math.abs(pointF.x - view.startPoint.x);
                int yDiff = (int) Math.abs(pointF.y - view.startPoint.y);
                // A release less than 3 pixels from the press on both axes is treated as a tap.
                if (xDiff < 3 && yDiff < 3) {
                    view.performClick();
                }
                break;
            case 2:
                // Dragging is allowed while zooming, or when the image is enlarged beyond its
                // minimum scale; at minimum scale a one-finger move does nothing.
                if (view.touchMode == 2 || (view.touchMode == 1 && view.scale > view.minScale)) {
                    deltaX = pointF.x - view.endPoint.x;
                    deltaY = pointF.y - view.endPoint.y;
                    float scaledWidth = Math.round(view.contentWidth * view.scale);
                    float scaledHeight = Math.round(view.contentHeight * view.scale);
                    if (scaledWidth < view.viewWidth) {
                        // image narrower than the view: only move vertically, inside the bounds
                        if (transY + deltaY > 0.0f) {
                            deltaY = -transY;
                        } else if (transY + deltaY < -view.scrollRangeY) {
                            deltaY = -(transY + view.scrollRangeY);
                        }
                        deltaX = 0.0f;
                    } else if (scaledHeight < view.viewHeight) {
                        // image lower than the view: only move horizontally, inside the bounds
                        if (transX + deltaX > 0.0f) {
                            deltaX = -transX;
                        } else if (transX + deltaX < -view.scrollRangeX) {
                            deltaX = -(transX + view.scrollRangeX);
                        }
                        deltaY = 0.0f;
                    } else {
                        // Each delta is clamped so the translation stays between -scrollRange and
                        // 0. With transX -50 and deltaX 80, the delta becomes 50 and the
                        // translation ends at 0. With scrollRangeX 200, transX -180 and deltaX
                        // -40, the delta becomes -20 and the translation ends at -200.
                        if (transX + deltaX > 0.0f) {
                            deltaX = -transX;
                        } else if (transX + deltaX < -view.scrollRangeX) {
                            deltaX = -(transX + view.scrollRangeX);
                        }
                        if (transY + deltaY > 0.0f) {
                            deltaY = -transY;
                        } else if (transY + deltaY < -view.scrollRangeY) {
                            deltaY = -(transY + view.scrollRangeY);
                        }
                    }
                    view.matrix.postTranslate(deltaX, deltaY);
                    // Storing the latest point makes the next move's delta incremental rather than
                    // measured from the press.
                    view.endPoint.set(pointF.x, pointF.y);
                }
                break;
            case 5:
                view.endPoint.set(event.getX(), event.getY());
                view.startPoint.set(view.endPoint);
                view.touchMode = 2;
                break;
            case 6:
                view.touchMode = 0;
                break;
        }
        view.setImageMatrix(view.matrix);
        view.invalidate();
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
