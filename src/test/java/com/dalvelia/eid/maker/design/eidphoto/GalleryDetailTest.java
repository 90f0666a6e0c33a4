/*
 * Robolectric tests for the gallery grid and the single-photo detail screen. Before each test,
 * three 20×20 PNGs are written into the picture folder and their paths kept in order. openDetail
 * starts the detail activity with that list under "data" and a start index under "pos". In the
 * share and delete tests, MediaRows is registered under the "media" authority so that the screen's
 * media-store calls reach it. answer clicks a dialog button, and startedClass reads the next
 * started activity.
 */
package com.dalvelia.eid.maker.design.eidphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryDetailTest {
    private final ArrayList<String> paths = new ArrayList<>();

    @Before
    public void savePhotos() throws Exception {
        // The gallery lists this folder and the editor saves into it; mkdirs creates it in the
        // test's external storage, and paths holds a, b and c at indexes 0 to 2.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Eid Photo Maker");
        folder.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File photo = new File(folder, name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(photo.getAbsolutePath());
        }
    }

    private Eid_Pics_DetailActivity openDetail(int pos) {
        Intent intent = new Intent().putStringArrayListExtra("data", paths).putExtra("pos", pos);
        return Robolectric.buildActivity(Eid_Pics_DetailActivity.class, intent).setup().get();
    }

    /** The media store's rows, as far as the tests need them: it keeps the paths whose rows were deleted and refuses inserts. */
    public static class MediaRows extends ContentProvider {
        /**
         * Filled by delete with its first selection argument, which the delete test expects to be
         * the photo's canonical path.
         */
        final List<String> deleted = new ArrayList<>();

        @Override
        public int delete(Uri uri, String where, String[] args) {
            deleted.add(args[0]);
            // Reports one row deleted whatever the arguments, so the caller sees success.
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning null from insert is how the share test makes copying into the media store
            // fail.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs whatever the click posted before the test checks the file or
        // the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedClass(Activity activity) {
        // Reads and removes the next started intent; a NullPointerException here means no activity
        // was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theGridListsEveryPhotoAndATapOpensItsDetail() {
        Eid_Pics_GalleryActivity gallery = Robolectric.buildActivity(Eid_Pics_GalleryActivity.class).setup().get();
        assertEquals(3, gallery.photoGrid.getAdapter().getItemCount());
        // The second child, index 1, is tapped at its centre with a down and an up event, so the
        // detail intent must carry pos 1 and the same path list.
        View cell = gallery.photoGrid.getChildAt(1);
        float x = cell.getX() + cell.getWidth() / 2f;
        float y = cell.getY() + cell.getHeight() / 2f;
        gallery.interstitialAd = null; // as before the ad SDK reports it is initialized
        long now = SystemClock.uptimeMillis();
        gallery.photoGrid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.photoGrid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Eid_Pics_DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("pos", -1));
        assertEquals(gallery.photoPaths, detail.getStringArrayListExtra("data"));
    }

    @Test
    public void theTitleAndTheFileActedOnFollowThePage() {
        Eid_Pics_DetailActivity detail = openDetail(1);
        assertEquals(paths.get(1), detail.getTitle());
        // Moving the pager and idling lets the page-change callback run; the title and currentFile
        // must then both name c.png.
        detail.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paths.get(2), detail.getTitle());
        assertEquals(paths.get(2), detail.currentFile.getPath());
    }

    @Test
    public void shareSendsThePhotoAndTheText() {
        Eid_Pics_DetailActivity detail = openDetail(0);
        detail.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(detail.getPackageName()));

        // From here on, media-store inserts return null, so a second share must start nothing and
        // show a toast instead.
        Robolectric.setupContentProvider(MediaRows.class, "media"); // its insert refuses the copy
        detail.findViewById(R.id.share).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("Could not share this picture", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksAndYesRemovesThePhoto() throws Exception {
        // Registered before the activity starts, and the returned instance is read afterwards for
        // the paths it recorded.
        MediaRows media = Robolectric.setupContentProvider(MediaRows.class, "media");
        Eid_Pics_DetailActivity detail = openDetail(2);
        detail.findViewById(R.id.delete).performClick();
        // No keeps both the file and the screen; Yes must delete the file, remove its media row by
        // canonical path, finish and open the gallery.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(paths.get(2)).exists());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(paths.get(2)).exists());
        assertEquals(List.of(new File(paths.get(2)).getCanonicalPath()), media.deleted);
        assertTrue(detail.isFinishing());
        assertEquals(Eid_Pics_GalleryActivity.class.getName(), startedClass(detail));
    }

    @Test
    public void backReturnsToTheGallery() {
        Eid_Pics_DetailActivity detail = openDetail(0);
        // System Back alone does not finish this screen; only the on-screen back button, with no
        // interstitial to show, closes it and starts the gallery.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        detail.interstitialAd = null;
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Eid_Pics_GalleryActivity.class.getName(), startedClass(detail));
    }
}
