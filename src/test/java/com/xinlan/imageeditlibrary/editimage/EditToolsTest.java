/*
 * Robolectric tests that drive each editing tool as a user would: open it from the menu, act on
 * its controls, press Apply, then check the pixels, size and changeCount of the committed bitmap.
 * Each test gets a fresh editor on a 40×30 bitmap of COLOR, and original keeps that first bitmap
 * object for the back test.
 */
package com.xinlan.imageeditlibrary.editimage;

import static com.xinlan.imageeditlibrary.editimage.EditImageTest.openEditor;
import static com.xinlan.imageeditlibrary.editimage.EditImageTest.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import fragments.BaseEditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {
    private static final int COLOR = Color.rgb(200, 100, 50);
    private final Eid_Pics_EditImageActivityEidPics editor = openEditor(solid(40, 30, COLOR));
    private final Bitmap original = editor.currentBitmap;

    /** Presses the button with this word on a page, as the user does, and lets the screen settle. */
    private void press(BaseEditFragment page, String word) {
        // Buttons are matched by their text in the page's controls row, so a renamed label fails
        // with "no button".
        LinearLayout controls = page.controls;
        for (int i = 0; i < controls.getChildCount(); i++) {
            View child = controls.getChildAt(i);
            if (child instanceof Button && word.contentEquals(((Button) child).getText())) {
                child.performClick();
                // Idling lets anything the click posted, such as a preview, finish before the next
                // step.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + word);
    }

    /** Presses Apply and waits until the tool has committed and the menu shows again. */
    private void apply() throws InterruptedException {
        editor.applyButton.performClick();
        // Apply's work is not assumed to be done when the click returns. The loop polls up to 500
        // times at 10 ms each, about 5 seconds, idling the main looper until mode drops back to 0;
        // the assert fails if the menu page never returns.
        for (int i = 0; i < 500 && editor.mode != 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, editor.bottomGallery.getCurrentItem());
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one downTime, so they form a single 40 ms gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void eachMenuButtonOpensItsToolPage() {
        // Pages run 1 to 7, and TOOLS[page - 1] names the button expected to open each page; Back
        // from every tool must restore mode 0 and the save button.
        for (int page = 1; page <= 7; page++) {
            press(editor.defaultFragment, fragments.DefaultFragment.TOOLS[page - 1]);
            assertEquals(page, editor.mode);
            assertEquals(page, editor.bottomGallery.getCurrentItem());
            assertEquals(editor.applyButton, editor.bannerFlipper.getCurrentView());
            editor.onBackPressed();
            assertEquals(0, editor.mode);
            assertEquals(editor.saveButton, editor.bannerFlipper.getCurrentView());
        }
    }

    @Test
    public void greyEffectMakesGreyPixels() throws Exception {
        press(editor.defaultFragment, "Effect");
        press(editor.effectFragment, "Grey");
        apply();
        int pixel = editor.currentBitmap.getPixel(10, 10);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
        assertEquals(1, editor.changeCount);
    }

    @Test
    public void brightnessMakesThePhotoLighter() throws Exception {
        press(editor.defaultFragment, "Adjust");
        editor.adjustFragment.brightness.setProgress(150);
        apply();
        // Red starts at 200, and a brightness progress of 150 must lift it to 250.
        assertEquals(250, Color.red(editor.currentBitmap.getPixel(10, 10)));
        assertEquals(1, editor.changeCount);
    }

    @Test
    public void blurMixesNeighbouringPixels() throws Exception {
        Bitmap halves = solid(40, 30, Color.BLACK);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                halves.setPixel(x, y, Color.WHITE);
            }
        }
        editor.updateBitmap(halves, false);
        press(editor.defaultFragment, "Blur");
        editor.blurFragment.radius.setProgress(2);
        apply();
        // Columns 0 to 19 are black and 20 to 39 are white. With radius 2, the expected 102 at x =
        // 19 is 2/5 of 255, since two of the columns 17 to 21 are white; x = 30 sees only white
        // and stays white.
        assertEquals(Color.rgb(102, 102, 102), editor.currentBitmap.getPixel(19, 15));
        assertEquals(Color.WHITE, editor.currentBitmap.getPixel(30, 15));
        assertEquals(1, editor.changeCount);
    }

    @Test
    public void colourTintsThePhoto() throws Exception {
        press(editor.defaultFragment, "Colour");
        press(editor.colorFragment, "Red");
        apply();
        int pixel = editor.currentBitmap.getPixel(10, 10);
        // A red tint must leave red more than three times both green and blue.
        assertTrue(Color.red(pixel) > 3 * Color.green(pixel) && Color.red(pixel) > 3 * Color.blue(pixel));
        assertEquals(1, editor.changeCount);
    }

    @Test
    public void aStickerIsDrawnWhereItWasPlaced() throws Exception {
        press(editor.defaultFragment, "Sticker");
        editor.stickerFragment.controls.getChildAt(0).performClick();
        assertEquals(1, editor.stickerPanel.stickers.size());
        apply();
        // The sticker's colour must appear at the centre (20, 15), the corner (1, 1) must keep
        // COLOR, and the panel must be empty after Apply.
        assertEquals(0xFFE53935, editor.currentBitmap.getPixel(20, 15));
        assertEquals(COLOR, editor.currentBitmap.getPixel(1, 1));
        assertTrue(editor.stickerPanel.stickers.isEmpty());
    }

    @Test
    public void rotatingBy90SwapsWidthAndHeight() throws Exception {
        press(editor.defaultFragment, "Rotate");
        editor.rotateFragment.seekBar.setProgress(90);
        apply();
        assertEquals(30, editor.currentBitmap.getWidth());
        assertEquals(40, editor.currentBitmap.getHeight());
    }

    @Test
    public void aMovedCropWindowGivesABitmapOfItsSize() throws Exception {
        press(editor.defaultFragment, "Crop");
        View panel = editor.cropPanel;
        // The window is dragged from (10, 60) to 10 pixels inside the panel's bottom-right corner;
        // the result must be 20×15, half of each side of the 40×30 photo.
        drag(panel, 10, 60, panel.getWidth() - 10, panel.getHeight() - 10);
        apply();
        assertEquals(20, editor.currentBitmap.getWidth());
        assertEquals(15, editor.currentBitmap.getHeight());
        assertEquals(1, editor.changeCount);
    }

    @Test
    public void backFromAToolLeavesThePhotoAsItWas() {
        press(editor.defaultFragment, "Effect");
        press(editor.effectFragment, "Invert");
        editor.backButton.performClick();
        // Back after previewing Invert must leave the very same bitmap object, with no change
        // counted and the menu mode restored.
        assertSame(original, editor.currentBitmap);
        assertEquals(0, editor.changeCount);
        assertEquals(0, editor.mode);
    }
}
