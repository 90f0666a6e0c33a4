// Stand-in for the image cropper library's CropImageView, which no registry here serves: it shows
// an image, draws a crop window over it that the user drags, and crops the image to that window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    /** The crop window, in the image's own pixels. */
    private final RectF window = new RectF();
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * Reads the image through the ContentResolver, so file: and content: URIs both work. The image
     * is decoded at once; the window starts over its middle, a tenth in from each side.
     */
    public void setImageUriAsync(Uri uri) {
        // Decodes on the caller's thread and drops read failures silently. The cropper library
        // instead loads in the background and reports the result, error included, to a listener.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            bitmap = null;
        }
        setImageBitmap(bitmap);
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            window.set(w / 10, h / 10, w - w / 10, h - h / 10);
        }
    }

    /** How a cropped image is brought to the requested size; only shrinking to fit inside is called. */
    public enum RequestSizeOptions {
        /**
         * The library also offers NONE, SAMPLING, RESIZE_FIT and RESIZE_EXACT.
         */
        RESIZE_INSIDE
    }

    /**
     * The part of the image inside the window, scaled down to fit within reqWidth x reqHeight, or
     * null when no image is loaded.
     */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        window.round(r);
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        float scale = Math.min(1f, Math.min(reqWidth / (float) r.width(), reqHeight / (float) r.height()));
        if (scale == 1f) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, Math.round(r.width() * scale), Math.round(r.height() * scale), true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF frame = new RectF(window);
            getImageMatrix().mapRect(frame);
            canvas.drawRect(frame, framePaint);
        }
    }

    /** A drag moves the window by as many image pixels as the finger covers, inside the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Dragging only moves the window here; the cropper library also resizes it when its edges
        // and corners are dragged.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = getImageMatrix().mapRadius(1f);
            float dx = (event.getX() - lastX) / scale;
            float dy = (event.getY() - lastY) / scale;
            window.offset(Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx)),
                    Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy)));
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
