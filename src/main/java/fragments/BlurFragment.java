/*
 * Blurs with two passes of one averaging routine: along each row into a second buffer, then down
 * each column back into the first. Together the passes give a square box blur whose cost per pixel
 * grows with the radius, not with its square. The radius is read from the slider each time apply()
 * runs, so the preview and the task use the same value.
 */
package fragments;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.dalvelia.eid.maker.design.eidphoto.R;

/** Mode 5: a box blur whose radius, in pixels, the slider sets; previewed as it moves. */
public class BlurFragment extends BaseEditFragment {
    public SeekBar radius;

    @Override
    protected int layout() {
        return R.layout.eid_pics_fragment_seekbars;
    }

    @Override
    protected void addControls() {
        radius = addSeekBar("Blur", 20, 0);
    }

    @Override
    public void onShow() {
        radius.setProgress(0);
    }

    @Override
    protected void preview() {
        activity.imageView.setImageBitmap(apply(activity.currentBitmap));
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        int r = radius.getProgress();
        // Zero, the value onShow() sets, returns the source itself and makes no copy.
        if (r == 0) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] rows = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows are lines of w pixels one apart that start w apart; the result goes into rows.
        average(pixels, rows, w, h, r, 1, w);
        // Columns are lines of h pixels w apart that start one apart: with w = 4, column 2 reads
        // indices 2, 6 and 10.
        average(rows, pixels, h, w, r, w, 1);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Sets each pixel of out to the mean of in over the radius pixels on either side of it along
     * its line. There are count lines of length pixels; pixels of a line are step apart, and lines
     * start next apart.
     */
    static void average(int[] in, int[] out, int length, int count, int radius, int step, int next) {
        for (int line = 0; line < count; line++) {
            int start = line * next;
            for (int i = 0; i < length; i++) {
                // Near an edge the window is cut short, not padded: with radius 2, pixel 0
                // averages pixels 0 to 2, so n is 3 rather than 5.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int p = in[start + k * step];
                    // >>> keeps alpha positive. The sums stay far below overflow, at most 255 × 41
                    // for the top radius of 20.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int n = to - from + 1;
                // Integer division rounds each channel down.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
