/*
 * Robolectric tests of the editor activity's entry, saving and exit. openEditor hands over the
 * picture as the picker does, through the static Eid_Pics_Pick_image.pickedBitmap set before the
 * activity is built. solid makes a one-colour ARGB_8888 bitmap, and EditToolsTest reuses both
 * helpers.
 */
package com.xinlan.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

    /** Opens the editor the way the picker does, with a bitmap in pickedBitmap. */
    static Eid_Pics_EditImageActivityEidPics openEditor(Bitmap picked) {
        // Must be set before buildActivity, since setup runs onCreate straight away.
        Eid_Pics_Pick_image.pickedBitmap = picked;
        return Robolectric.buildActivity(Eid_Pics_EditImageActivityEidPics.class).setup().get();
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void savesThePickedPhotoAsPng() throws Exception {
        Bitmap picked = solid(40, 30, Color.rgb(200, 100, 50));
        // One odd pixel makes the sameAs check prove that the saved PNG kept exact pixel
        // positions, not just the fill colour.
        picked.setPixel(3, 4, Color.BLUE);
        Eid_Pics_EditImageActivityEidPics editor = openEditor(picked);

        editor.saveButton.performClick();

        File saved = editor.savedFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Eid Photo Maker"), saved.getParentFile());
        assertTrue(saved.getName().matches("IMG_\\d+\\.png"));
        assertTrue(picked.sameAs(BitmapFactory.decodeFile(saved.getPath())));
        assertEquals("saved successfully", ShadowToast.getTextOfLatestToast());

        for (File file : saved.getParentFile().listFiles()) {
            file.delete();
        }
        saved.getParentFile().delete();
        // With the folder emptied and a plain file put in its place, a second save must fail,
        // leave savedFile pointing at nothing and show "save failed".
        assertTrue(saved.getParentFile().createNewFile()); // the folder's name is taken, so nothing can be written
        editor.saveButton.performClick();
        assertFalse(editor.savedFile.exists());
        assertEquals("save failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBitmapHandedOverInTheTempFileOpensAndTheFileGoes() throws Exception {
        File temp = Eid_Pics_Stickeractivity.tempImageFile;
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            solid(30, 20, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With pickedBitmap null and the "img" preference set to "image", the editor is expected
        // to read tempImageFile and delete it after loading.
        RuntimeEnvironment.getApplication().getSharedPreferences("preference", Context.MODE_PRIVATE)
                .edit().putString("img", "image").apply();

        Eid_Pics_EditImageActivityEidPics editor = openEditor(null);

        assertEquals(30, editor.currentBitmap.getWidth());
        assertEquals(Color.RED, editor.currentBitmap.getPixel(5, 5));
        assertFalse(temp.exists());
    }

    @Test
    public void backAtTheMenuClosesAtOnceAndAfterAChangeAsksBeforeExiting() {
        // With nothing changed, back at the menu finishes at once. After updateBitmap with true
        // counts a change, back shows a dialog where the negative button stays and the positive
        // one exits.
        Eid_Pics_EditImageActivityEidPics unchanged = openEditor(solid(40, 30, Color.GRAY));
        unchanged.backButton.performClick();
        assertTrue(unchanged.isFinishing());

        Eid_Pics_EditImageActivityEidPics editor = openEditor(solid(40, 30, Color.GRAY));
        editor.updateBitmap(solid(40, 30, Color.WHITE), true);
        editor.backButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs what the dialog click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        editor.backButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
