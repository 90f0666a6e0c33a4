/*
 * Keeps the crop window in bitmap pixels and turns it into screen pixels only to draw the frame
 * and to measure drags. The matrix for that is rebuilt from the current bitmap and view sizes on
 * each use. A drag is measured from where the finger and the window stood at the down event, and
 * the window is clamped to stay inside the bitmap. Call setBitmap() with a non-null bitmap; until
 * then the view draws nothing and ignores touches.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view, with a crop window of half its width and height that starts
 * at the top-left corner. The user drags the window within the bitmap; once the finger lifts,
 * onWindowMoved is run.
 */
public class Eid_Pics_CropImageView extends View {
    public Bitmap bitmap;
    /** The crop window, in the bitmap's pixels. */
    public final RectF window = new RectF();
    public Runnable onWindowMoved;
    private final Paint framePaint = new Paint();
    private float startX;
    private float startY;
    private final RectF startWindow = new RectF();

    public Eid_Pics_CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.YELLOW);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Integer halves: a 1001 × 801 bitmap gets a 500 × 400 window.
        window.set(0, 0, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        invalidate();
    }

    /** Maps the bitmap's pixels onto the view, where it shows whole and centred. */
    private Matrix toView() {
        Matrix toView = new Matrix();
        // CENTER keeps the aspect ratio: a 1000 × 800 bitmap in a 500 × 500 view is scaled by 0.5
        // to 500 × 400 and moved 50 pixels down.
        toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return toView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Matrix toView = toView();
        canvas.drawBitmap(bitmap, toView, null);
        RectF frame = new RectF(window);
        // The frame is drawn in view pixels, so its 4-pixel stroke keeps that width at any scale.
        toView.mapRect(frame);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // Remembered so each move is measured from the down position; a clamped move then
                // leaves no drift behind.
                startWindow.set(window);
                break;
            case MotionEvent.ACTION_MOVE:
                // Screen length of one bitmap pixel: 0.5 in the example above, so a 100-pixel
                // finger move shifts the window by 200 bitmap pixels.
                float scale = toView().mapRadius(1f);
                float left = startWindow.left + (event.getX() - startX) / scale;
                float top = startWindow.top + (event.getY() - startY) / scale;
                // Left stays between 0 and the bitmap width minus the window width, 0 to 500 for a
                // 500-wide window on a 1000-wide bitmap; top is held the same way.
                window.offsetTo(Math.max(0, Math.min(bitmap.getWidth() - window.width(), left)),
                        Math.max(0, Math.min(bitmap.getHeight() - window.height(), top)));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (onWindowMoved != null) {
                    onWindowMoved.run();
                }
                break;
        }
        // Claiming every event, the down included, is what lets the view receive the moves and the
        // up.
        return true;
    }
}
