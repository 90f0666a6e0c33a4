/*
 * Keeps a crop result in step with a movable window. onShow clears the last result, gives the crop
 * panel the current bitmap and installs a callback on it. Each time the panel reports that the
 * window moved, the callback cuts that rectangle out of the current bitmap and records its
 * top-left corner.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Mode 7: a crop window over the image on the crop panel. Each time the user leaves the window,
 * resultRef holds the part of the bitmap inside it and offsetX, offsetY its top-left corner.
 */
public class CropFragment extends BaseEditFragment {
    public final AtomicReference<Bitmap> resultRef = new AtomicReference<>();
    public int offsetX;
    public int offsetY;

    @Override
    protected void addControls() {
        addLabel("Drag the window over the part to keep");
    }

    @Override
    public void onShow() {
        // Cleared first so that a result from an earlier visit never stands for this one.
        resultRef.set(null);
        offsetX = offsetY = 0;
        activity.cropPanel.setBitmap(activity.currentBitmap);
        activity.cropPanel.onWindowMoved = new Runnable() {
            @Override
            public void run() {
                Rect window = new Rect();
                // The window's edges are rounded to whole pixels and used directly as bitmap
                // coordinates; Bitmap.createBitmap throws if the rectangle runs past the bitmap's
                // edges.
                activity.cropPanel.window.round(window);
                offsetX = window.left;
                offsetY = window.top;
                resultRef.set(Bitmap.createBitmap(activity.currentBitmap, window.left, window.top, window.width(), window.height()));
            }
        };
        activity.cropPanel.setVisibility(View.VISIBLE);
    }
}
