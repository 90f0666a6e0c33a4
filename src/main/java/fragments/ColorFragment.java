/*
 * Adds one coloured button for each palette entry. A tap builds a matrix that first greys the
 * image and then scales each channel by the colour's share of 255, and passes it to choose() for a
 * preview. Gold (253, 216, 53) turns a grey of 200 into about (198, 169, 42).
 */
package fragments;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.view.View;

/** Mode 6: a palette; the chosen colour tints the image, whose lightness stays. */
public class ColorFragment extends BaseEditFragment {
    public static final String[] NAMES = {"Red", "Green", "Blue", "Gold"};
    public static final int[] COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835};

    @Override
    protected void addControls() {
        for (int i = 0; i < COLORS.length; i++) {
            // Copied into a final local so the click listener can capture it.
            final int color = COLORS[i];
            addButton(NAMES[i], new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ColorMatrix tint = new ColorMatrix();
                    tint.setSaturation(0);
                    ColorMatrix scale = new ColorMatrix();
                    scale.setScale(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f);
                    tint.postConcat(scale);
                    choose(tint);
                }
            });
            // Child i is the button just added only while controls starts empty and each addButton
            // adds one view; NAMES and COLORS must stay the same length.
            controls.getChildAt(i).setBackgroundColor(color);
        }
    }
}
