/*
 * Robolectric start-up test. It checks that the manifest's Application is MyApplication and
 * resolves the launcher activity from the package manager's launch intent instead of naming it. It
 * then runs that activity through setup, checks that the three home buttons are visible and shown,
 * and renders the decor view into a PNG.
 */
package com.dalvelia.eid.maker.design.eidphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the Application named in the manifest, then the manifest's
 * launcher activity. It writes a picture of the first screen to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void startsOnTheHomeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component names the launcher activity; the cast is unchecked because
        // Class.forName returns a wildcard class.
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        for (int id : new int[]{R.id.takephoto, R.id.gallery, R.id.moreapps}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
            // isShown also requires every ancestor to be visible, which the getVisibility check
            // alone misses.
            assertTrue(home.findViewById(id).isShown());
        }

        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, or FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
