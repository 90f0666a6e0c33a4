/*
 * Passes every touch to a scale detector and, only while no pinch is running, to a gesture
 * detector, so a pinch is never also read as a fling. Scaling changes the image matrix around the
 * fingers' focus. The fling listener may be set or replaced at any time, and while it is null
 * flings are ignored.
 */
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import zoom.ZoomImageViewBase;

/** The editor's image: two fingers pinch it larger or smaller, and a fling is told to the fling listener. */
public class Eid_Pics_EidPics_ImageViewTouch extends ZoomImageViewBase {
    public interface OnImageFlingListener {
        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    private OnImageFlingListener flingListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public Eid_Pics_EidPics_ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A copy is scaled and set back. Each step multiplies the scale already shown, so
                // factors of 1.1 and 1.1 give 1.21.
                Matrix matrix = new Matrix(getImageMatrix());
                // Scaling about the focus keeps the point between the fingers fixed on screen.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (flingListener != null) {
                    flingListener.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    public void setFlingListener(OnImageFlingListener listener) {
        flingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always true, so this view keeps receiving the whole gesture, including events neither
        // detector used.
        return true;
    }
}
