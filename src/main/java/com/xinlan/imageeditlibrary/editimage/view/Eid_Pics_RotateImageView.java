/*
 * Keeps the bitmap and an angle in degrees and builds the drawing matrix anew on each draw. It
 * rotates about the bitmap's centre, measures the box around the turned bitmap, then scales and
 * centres that box in the view. The bitmap itself is never changed, and setBitmap() resets the
 * angle to zero.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Shows a bitmap turned about its centre by an angle, scaled so that it fits the view whole. */
public class Eid_Pics_RotateImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private int angle;

    public Eid_Pics_RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotate(0);
    }

    public void rotate(int angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        RectF turned = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(turned);
        Matrix fit = new Matrix();
        // Fitting the turned box rather than the bitmap keeps the corners in view: a 400 × 200
        // bitmap at 90 degrees has a 200 × 400 box, scaled by 1.25 into a 500 × 500 view.
        fit.setRectToRect(turned, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(fit);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
