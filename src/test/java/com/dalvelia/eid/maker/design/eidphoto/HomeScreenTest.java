/*
 * Robolectric tests of the home screen's buttons, exit dialog and ads. JUnit makes a new test
 * instance for each test, so each test gets its own freshly set-up Eid_Pics_ShowScreen in home.
 */
package com.dalvelia.eid.maker.design.eidphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.xinlan.imageeditlibrary.editimage.Eid_Pics_Pick_image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Eid_Pics_ShowScreen home = Robolectric.buildActivity(Eid_Pics_ShowScreen.class).setup().get();

    @Test
    public void withoutStoragePermissionTheButtonsAskAndOpenNothing() {
        home.takePhotoButton.performClick();
        home.galleryButton.performClick();

        // Both clicks must lead to a permission request with code 1 and no explicit start; every
        // intent started must lack a component.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void withPermissionsTheButtonsOpenPickerGalleryAndStore() {
        // Granting the screen's own requiredPermissions list lets each button get past its
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(home.requiredPermissions);

        home.interstitialAd = null; // as before the ad SDK reports it is initialized
        home.takePhotoButton.performClick();
        assertEquals(Eid_Pics_Pick_image.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.interstitialAd = null;
        home.galleryButton.performClick();
        assertEquals(Eid_Pics_GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // No interstitialAd reset precedes this click; it must start a VIEW intent on the store's
        // web host.
        home.moreAppsButton.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
    }

    @Test
    public void backAsksBeforeExiting() {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // exit_no must close the dialog and leave the activity running; a second Back opens a new
        // dialog, whose exit_yes finishes the activity.
        dialog.findViewById(R.id.exit_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsAreSetUpOnceTheSdkIsInitialized() {
        LinearLayout adLayout = home.findViewById(R.id.adLayout);
        // The banner view must be the first child of adLayout, and the interstitial is not ready
        // right after start-up.
        assertSame(home.bannerAd, adLayout.getChildAt(0));
        assertFalse(home.interstitialAd.isReady());
    }
}
