/*
 * Builds the editor's menu and switches the editor into a tool. openTool sets the mode, moves the
 * bottom pager to that page without animation, flips the banner to its second child and then calls
 * that page's onShow.
 */
package fragments;

import android.view.View;

/** Page 0: the menu. Each button opens its tool, whose page index is also the editor's mode. */
public class DefaultFragment extends BaseEditFragment {
    public static final String[] TOOLS = {"Effect", "Adjust", "Sticker", "Rotate", "Blur", "Colour", "Crop"};

    @Override
    protected void addControls() {
        for (int i = 0; i < TOOLS.length; i++) {
            // Page 0 is this menu, so the tool at TOOLS index i lives on page i + 1; for example,
            // "Crop" at index 6 opens page 7.
            final int page = i + 1;
            addButton(TOOLS[i], new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTool(page);
                }
            });
        }
    }

    public void openTool(int page) {
        activity.mode = page;
        activity.bottomGallery.setCurrentItem(page, false);
        activity.bannerFlipper.setDisplayedChild(1);
        ((BaseEditFragment) activity.pagerAdapter.getItem(page)).onShow();
    }
}
