/*
 * On each slider move one colour matrix is rebuilt from all three values, and the editor's current
 * bitmap is filtered with it. Each preview therefore starts from the unedited image and never
 * stacks on the previous one. onShow() puts the sliders back to neutral and both bitmaps back to
 * the current one.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.widget.SeekBar;

import com.dalvelia.eid.maker.design.eidphoto.R;

/**
 * Mode 2: brightness, contrast and saturation, each from 0 to 200 with 100 leaving the image as
 * it is. previewBitmap is what the image shows, the current bitmap until a slider moves;
 * resultBitmap is the adjusted one.
 */
public class AdjustFragment extends BaseEditFragment {
    public SeekBar brightness;
    public SeekBar contrast;
    public SeekBar saturation;
    public Bitmap previewBitmap;
    public Bitmap resultBitmap;

    @Override
    protected int layout() {
        return R.layout.eid_pics_fragment_seekbars;
    }

    @Override
    protected void addControls() {
        brightness = addSeekBar("Brightness", 200, 100);
        contrast = addSeekBar("Contrast", 200, 100);
        saturation = addSeekBar("Saturation", 200, 100);
    }

    @Override
    public void onShow() {
        // With no preview the resets below skip preview(), which would filter the whole bitmap.
        previewBitmap = null;
        brightness.setProgress(100);
        contrast.setProgress(100);
        saturation.setProgress(100);
        // Set after the resets, so from here on every slider move runs preview().
        previewBitmap = resultBitmap = activity.currentBitmap;
    }

    @Override
    protected void preview() {
        if (previewBitmap == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        // 1 keeps colour as it is, 0 makes it grey and 2 doubles its saturation.
        matrix.setSaturation(saturation.getProgress() / 100f);
        float scale = contrast.getProgress() / 100f;
        // Contrast pivots on 128 and brightness adds its offset from 100. Contrast 150 with
        // brightness 120 gives scale 1.5 and shift -64 + 20 = -44, so a channel of 100 becomes
        // 106; at brightness 100 a channel of 128 stays 128.
        float shift = 128 * (1 - scale) + brightness.getProgress() - 100;
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0}));
        // Always from currentBitmap, never from the last preview.
        resultBitmap = filter(activity.currentBitmap, matrix);
        previewBitmap = resultBitmap;
        activity.imageView.setImageBitmap(previewBitmap);
    }
}
