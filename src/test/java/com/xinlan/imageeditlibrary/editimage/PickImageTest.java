/*
 * Robolectric tests that drive Eid_Pics_Pick_image from picking a picture to handing a crop to the
 * editor. pick writes a real PNG, registers a gallery app, clicks the first load control, answers
 * the chooser that click starts, and checks that the load controls give way to the crop button.
 * The tests cover a gallery answer that gets cropped, a URI held back until storage permission is
 * granted, and a camera result that comes with no answer intent.
 */
package com.xinlan.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PickImageTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own activity, and
     * setup() takes it through create, start and resume.
     */
    private final Eid_Pics_Pick_image picker = Robolectric.buildActivity(Eid_Pics_Pick_image.class).setup().get();

    /** Offers the picture at file as the chooser's answer, the way a gallery or camera app returns it. */
    private void pick(File file, int width, int height, Intent answer) throws Exception {
        file.getParentFile().mkdirs();
        // The file holds a real encoded image, so decoding it yields a width x height bitmap. PNG
        // ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        // Robolectric's package manager knows no app for an image-pick intent until one is
        // registered.
        shadowOf(picker.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        picker.loadImageLayout.getChildAt(0).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(200, chooser.requestCode);
        // receiveResult finds the request code recorded for this intent and passes the answer to
        // onActivityResult.
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, answer);
        assertEquals(View.GONE, picker.loadImageLayout.getVisibility());
        assertEquals(View.VISIBLE, picker.cropButton.getVisibility());
    }

    @Test
    public void aGalleryPictureIsCroppedAndOpensTheEditor() throws Exception {
        File png = new File(picker.getCacheDir(), "pick.png");
        pick(png, 100, 80, new Intent().setData(Uri.fromFile(png)));

        picker.cropButton.performClick();

        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(Eid_Pics_EditImageActivityEidPics.class.getName(), editor.getComponent().getClassName());
        // The stub cropper's window starts a tenth in from each side, so 100 − 2·10 = 80 wide and
        // 80 − 2·8 = 64 high. The asserted size shows the crop was not scaled down.
        assertEquals(80, Eid_Pics_Pick_image.pickedBitmap.getWidth());
        assertEquals(64, Eid_Pics_Pick_image.pickedBitmap.getHeight());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPictureDeferredForPermissionLoadsOnceItIsGranted() throws Exception {
        // picked.png is never written, so nothing decodes, and the checks cover only the switch of
        // controls after the grant.
        Eid_Pics_Pick_image.pendingPermissionUri = Uri.fromFile(new File(picker.getCacheDir(), "picked.png"));
        picker.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, picker.loadImageLayout.getVisibility());
        assertEquals(View.VISIBLE, picker.cropButton.getVisibility());
    }

    @Test
    public void aCameraPictureIsReadFromTheFixedFile() throws Exception {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pickImageResult.jpeg");
        // With a null answer, the fixed file in Pictures is the only source of the picture.
        pick(photo, 50, 40, null);
        assertNotNull(picker.cropImageView.getDrawable());
        assertEquals(50, picker.cropImageView.getDrawable().getIntrinsicWidth());
    }
}
