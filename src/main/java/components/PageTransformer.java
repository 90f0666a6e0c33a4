/*
 * Scale and alpha fall in a straight line with the page's distance from the middle, stopping at
 * one page away.
 */
package components;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Pages shrink and fade as they leave the middle, and grow back as they enter it. */
public class PageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Position 0 is the middle page and ±1 a neighbour: 0.5 gives scale 0.9 and alpha 0.75,
        // and 1 or more gives 0.8 and 0.5.
        float distance = Math.min(1f, Math.abs(position));
        page.setScaleX(1f - distance * 0.2f);
        page.setScaleY(1f - distance * 0.2f);
        page.setAlpha(1f - distance * 0.5f);
    }
}
