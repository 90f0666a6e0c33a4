/*
 * Image view that places its picture through its image matrix. The constructor switches to matrix
 * scaling, and every new bitmap, size change or display-type request recomputes a matrix that fits
 * the image to the view.
 */
package zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view that places its image through its matrix; a new image or size fits it to the view again. */
public class ZoomImageViewBase extends ImageView {
    public enum DisplayType {
        FIT_TO_SCREEN
    }

    public ZoomImageViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * The type argument is ignored; FIT_TO_SCREEN is the only value.
     */
    public void setDisplayType(DisplayType type) {
        fitToScreen();
    }

    /** Scales the image to the largest size that the view holds whole, centred. */
    public void fitToScreen() {
        Drawable drawable = getDrawable();
        // With no drawable, or before layout has given the view a width, there is nothing to fit;
        // onSizeChanged calls again once the size is known.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        // CENTER scales uniformly by the smaller of the two ratios and centres the leftover space.
        // For example, a 40×30 image in a 400×600 view scales by 10 to 400×300 and moves down 150.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitToScreen();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToScreen();
    }
}
