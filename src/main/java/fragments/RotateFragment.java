/*
 * Rotation tool. onShow resets the slider to 0 and shows the current bitmap on the rotate panel,
 * preview turns the panel by the slider's value, and apply bakes the same angle into a new bitmap.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.SeekBar;

import com.dalvelia.eid.maker.design.eidphoto.R;

/** Mode 4: the slider turns the image from 0 to 360 degrees, shown on the rotate panel. */
public class RotateFragment extends BaseEditFragment {
    public SeekBar seekBar;

    @Override
    protected int layout() {
        return R.layout.eid_pics_fragment_seekbars;
    }

    @Override
    protected void addControls() {
        seekBar = addSeekBar("Rotate", 360, 0);
    }

    @Override
    public void onShow() {
        seekBar.setProgress(0);
        activity.rotatePanel.setBitmap(activity.currentBitmap);
        activity.rotatePanel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void preview() {
        activity.rotatePanel.rotate(seekBar.getProgress());
    }

    /** The bitmap turned by the slider's angle, in a new bitmap just large enough to hold it. */
    @Override
    protected Bitmap apply(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.setRotate(seekBar.getProgress());
        // With the matrix passed to createBitmap, the result takes the size of the rotated bounds,
        // so 90 degrees turns a 40×30 bitmap into 30×40; the true flag filters pixels when the
        // angle is not a right angle.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
