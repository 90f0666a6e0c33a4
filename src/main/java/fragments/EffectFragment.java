/*
 * Builds three colour matrices and gives each one a button that passes its matrix to choose.
 */
package fragments;

import android.graphics.ColorMatrix;
import android.view.View;

/** Mode 1: picture effects, each previewed once chosen. */
public class EffectFragment extends BaseEditFragment {
    @Override
    protected void addControls() {
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        ColorMatrix sepia = new ColorMatrix();
        // Sepia starts as grey, and postConcat then applies the brown scale after it, cutting
        // green to 85% and blue to 65% of the grey value.
        sepia.setSaturation(0);
        ColorMatrix brown = new ColorMatrix();
        brown.setScale(1f, 0.85f, 0.65f, 1f);
        sepia.postConcat(brown);
        // Each colour row maps a value c to 255 - c, so 200 becomes 55; alpha passes through
        // unchanged.
        ColorMatrix invert = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
        addEffect("Grey", grey);
        addEffect("Sepia", sepia);
        addEffect("Invert", invert);
    }

    private void addEffect(String word, final ColorMatrix matrix) {
        addButton(word, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose(matrix);
            }
        });
    }
}
