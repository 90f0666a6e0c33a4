/*
 * Sticker tool. Each drawable in STICKERS gets an image view that decodes it and adds it to the
 * sticker panel when tapped. apply burns the placed stickers into a copy of the bitmap, mapping
 * their view positions back to bitmap pixels. backToMain empties the panel before the shared
 * return to the menu.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.dalvelia.eid.maker.design.eidphoto.R;

/** Mode 3: a row of stickers; a tap puts one on the sticker panel, where it can be dragged. */
public class StickerFragment extends BaseEditFragment {
    public static final int[] STICKERS = {R.drawable.eid_pics_sticker_red, R.drawable.eid_pics_sticker_yellow,
            R.drawable.eid_pics_sticker_blue};

    @Override
    protected void addControls() {
        for (final int sticker : STICKERS) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(sticker);
            view.setPadding(8, 8, 8, 8);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.stickerPanel.addBitmapImage(BitmapFactory.decodeResource(getResources(), sticker));
                }
            });
            controls.addView(view);
        }
    }

    @Override
    public void onShow() {
        activity.stickerPanel.setVisibility(View.VISIBLE);
    }

    /** A copy of the bitmap with the stickers drawn where they show over the image. */
    @Override
    protected Bitmap apply(Bitmap source) {
        // A mutable ARGB_8888 copy lets a Canvas draw on it while the source bitmap stays as it
        // was.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Matrix viewToImage = new Matrix();
        // The image matrix maps bitmap pixels to view pixels, so its inverse on the canvas makes
        // stickers drawn at view positions land on the matching bitmap pixels; with a view scale
        // of 10, they shrink by 10.
        activity.imageView.getImageMatrix().invert(viewToImage);
        Canvas canvas = new Canvas(result);
        canvas.concat(viewToImage);
        activity.stickerPanel.drawStickers(canvas);
        return result;
    }

    @Override
    public void backToMain() {
        // Emptied first so that stickers placed on this visit don't stay on the panel after
        // leaving.
        activity.stickerPanel.clear();
        super.backToMain();
    }
}
