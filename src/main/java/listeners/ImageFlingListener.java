/*
 * Hides the soft keyboard when the editor's image gets a downward fling, using the image view's
 * window token to tell the input method which window to act on.
 */
package listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.xinlan.imageeditlibrary.editimage.Eid_Pics_EditImageActivityEidPics;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.Eid_Pics_EidPics_ImageViewTouch;

/** A downward fling on the editor's image puts the keyboard away, as if it were swiped off. */
public class ImageFlingListener implements Eid_Pics_EidPics_ImageViewTouch.OnImageFlingListener {
    public final Eid_Pics_EditImageActivityEidPics editor;

    public ImageFlingListener(Eid_Pics_EditImageActivityEidPics editor) {
        this.editor = editor;
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Android's y axis points down, so a positive velocityY is a downward fling; any speed
        // above 1 pixel per second counts, while upward flings leave the keyboard alone.
        if (velocityY > 1) {
            InputMethodManager keyboard = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(editor.imageView.getWindowToken(), 0);
        }
    }
}
