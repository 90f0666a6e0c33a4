/*
 * Holds stickers in a list whose order is the drawing order, so later ones cover earlier ones.
 * Each sticker keeps its bitmap at natural size and a rectangle in view pixels that dragging moves
 * in place. drawStickers() paints the same list onto any canvas, which is how stickers can be
 * copied onto another target.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stickers over the editor's image. A new one lands in the middle; a touch drags the top one under the finger. */
public class Eid_Pics_StickerView extends View {
    public static class Sticker {
        public final Bitmap bitmap;
        /** Where it stands, in this view's pixels. */
        public final RectF bounds;

        Sticker(Bitmap bitmap, RectF bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }

    public final List<Sticker> stickers = new ArrayList<>();
    private Sticker dragged;
    private float lastX;
    private float lastY;

    public Eid_Pics_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBitmapImage(Bitmap bitmap) {
        // Centred on the view's current size, so call it after layout; before that the width is 0
        // and the sticker sits above and left of the view.
        float left = (getWidth() - bitmap.getWidth()) / 2f;
        float top = (getHeight() - bitmap.getHeight()) / 2f;
        stickers.add(new Sticker(bitmap, new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight())));
        invalidate();
    }

    public void clear() {
        stickers.clear();
        invalidate();
    }

    /** Draws the stickers where they stand in this view; the canvas maps the view onto its target. */
    public void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            // A null source rectangle takes the whole bitmap, drawn into bounds.
            canvas.drawBitmap(sticker.bitmap, null, sticker.bounds, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            // The loop keeps the last match, which is the sticker drawn on top.
            for (Sticker sticker : stickers) {
                if (sticker.bounds.contains(event.getX(), event.getY())) {
                    dragged = sticker;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragged != null) {
            // Moved by the change since the previous event; lastX and lastY are set on the down
            // too, so the first move counts from the touch point.
            dragged.bounds.offset(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        // Every touch is taken, on a sticker or not, so touches never reach views behind this one.
        return true;
    }
}
