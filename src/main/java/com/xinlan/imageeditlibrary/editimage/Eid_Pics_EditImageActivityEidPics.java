/*
 * Hosts the photo editor: a zoomable image view shows the working bitmap, a bottom pager holds
 * eight tool pages, and mode records which page is active. The starting image comes either from
 * the sticker screen's temp file, when the "img" preference reads "image", or from the picker
 * screen's static bitmap. Tools commit results through updateBitmap, which replaces currentBitmap
 * and counts changes. The apply button routes to the active page, and Back returns a page to the
 * main menu or, on the main menu, asks before exiting once edits exist. Save tries to show an
 * interstitial, then writes currentBitmap as a PNG under DCIM.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.dalvelia.eid.maker.design.eidphoto.R;
import com.xinlan.imageeditlibrary.editimage.view.Eid_Pics_CropImageView;
import com.xinlan.imageeditlibrary.editimage.view.Eid_Pics_CustomPaintView;
import com.xinlan.imageeditlibrary.editimage.view.Eid_Pics_CustomViewPager;
import com.xinlan.imageeditlibrary.editimage.view.Eid_Pics_RotateImageView;
import com.xinlan.imageeditlibrary.editimage.view.Eid_Pics_StickerView;
import com.xinlan.imageeditlibrary.editimage.view.Eid_Pics_TextStickerView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.Eid_Pics_EidPics_ImageViewTouch;

import base.BaseActivity;

import fragments.AdjustFragment;
import fragments.BlurFragment;
import fragments.ColorFragment;
import fragments.CropFragment;
import fragments.DefaultFragment;
import fragments.EffectFragment;
import fragments.RotateFragment;
import fragments.StickerFragment;

import listeners.BackClickListener;
import listeners.ImageFlingListener;
import listeners.InterstitialAdListener;

import zoom.ZoomImageViewBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fields are public so the fragments and listener classes can read and change editor state
 * directly, for example mode, currentBitmap and the fragment references.
 */
public class Eid_Pics_EditImageActivityEidPics extends BaseActivity {

    public View backButton;

    /**
     * Its enter and leave animations are set in onCreate, both moving from bottom to top.
     */
    public ViewFlipper bannerFlipper;

    public Eid_Pics_CropImageView cropPanel;
    public Eid_Pics_RotateImageView rotatePanel;
    public Eid_Pics_StickerView stickerPanel;

    public Eid_Pics_CustomViewPager bottomGallery;
    public EditPagerAdapter pagerAdapter;

    public View applyButton;
    public View saveButton;

    /**
     * All eight are created in onCreate before the pager gets its adapter, because getItem hands
     * out these same instances rather than building new ones.
     */
    public DefaultFragment defaultFragment;
    public EffectFragment effectFragment;
    public AdjustFragment adjustFragment;
    public RotateFragment rotateFragment;
    public ColorFragment colorFragment;
    public StickerFragment stickerFragment;
    public CropFragment cropFragment;
    public BlurFragment blurFragment;

    public Eid_Pics_EidPics_ImageViewTouch imageView;
    /**
     * Stays null until the AppLovin SDK finishes initializing or the save button starts a load;
     * each loadInterstitialAd call replaces it with a new instance.
     */
    public MaxInterstitialAd interstitialAd;

    // Page index of the active tool panel; 0 is the main menu.
    public int mode = 0;

    /**
     * The committed working image: apply tasks start from it and save writes it. On the temp-file
     * start path it holds the decoded image at its own size, while the view shows a doubled copy.
     */
    public Bitmap currentBitmap;
    /**
     * Counts updateBitmap calls that replaced the image with isChange true; any nonzero value
     * makes Back on the main page ask before exiting.
     */
    public int changeCount = 0;
    public int counter = 0;

    /**
     * Maps pager positions to the activity's fragment fields. Positions equal the mode values used
     * in onBackPressed and ApplyClickListener: 1 effect, 2 adjust, 3 sticker, 4 rotate, 5 blur, 6
     * color, 7 crop, with 0 the main menu.
     */
    public final class EditPagerAdapter extends FragmentPagerAdapter {



        public EditPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the eight positions handled in getItem.
            return 8;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return defaultFragment;
                case 1:
                    return effectFragment;
                case 2:
                    return adjustFragment;
                case 3:
                    return stickerFragment;
                case 4:
                    return rotateFragment;
                case 5:
                    return blurFragment;
                case 6:
                    return colorFragment;
                case 7:
                    return cropFragment;
                // The pager asks only for positions below getCount, so with a count of 8 this
                // branch is not reached; it returns a fresh fragment rather than null.
                default:
                    return new DefaultFragment();
            }
        }

    }

    /**
     * Builds a new interstitial for the unit id in resources, attaches the listener and starts
     * loading. It is static and takes the activity so both the SDK callback and the save listener
     * can call it; loading finishes later, so the ad is normally not ready when this returns.
     */
    public static void loadInterstitialAd(Eid_Pics_EditImageActivityEidPics activity) {
        activity.interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.lovin_interstitial), activity);
        activity.interstitialAd.setListener(new InterstitialAdListener(activity));
        activity.interstitialAd.loadAd();
    }

    /**
     * Commits a new working image. A null bitmap is ignored, and nothing happens when b is the
     * very object already held, so passing the same instance twice counts one change at most.
     * Otherwise it stores b, shows it and refits the zoom; changeCount rises only when isChange is
     * true.
     */
    public void updateBitmap(Bitmap b, boolean isChange) {
        if (b == null) {
            return;
        }

        // Reference comparison: a different Bitmap object with identical pixels still counts as
        // new.
        if (currentBitmap == null || currentBitmap != b) {

            if (isChange) {
                changeCount++;
            }

            currentBitmap = b;
            imageView.setImageBitmap(currentBitmap);
            // Drops any zoom or pan left from the previous image so the new one is fitted to the
            // view.
            imageView.setDisplayType(ZoomImageViewBase.DisplayType.FIT_TO_SCREEN);
        }

    }

    /**
     * Back on a tool page goes to that fragment's backToMain instead of closing; mode 0, or any
     * value outside 1 to 7, falls to the exit handling in default.
     */
    @Override
    public void onBackPressed() {

        switch (mode) {
            case 1:
                effectFragment.backToMain();
                break;
            case 2:
                adjustFragment.backToMain();
                break;
            case 4:
                rotateFragment.backToMain();
                break;
            case 3:
                stickerFragment.backToMain();
                break;
            case 7:
                cropFragment.backToMain();
                break;
            case 6:
                colorFragment.backToMain();
                break;
            case 5:
                blurFragment.backToMain();
                break;
            default:
                // The exit prompt appears only once an edit has been counted. With no change,
                // Back closes at once.
                if (changeCount != 0) {

                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes finishes; No only dismisses the dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        }
                    };

                    // Both buttons share clickListener, which tells them apart by its which
                    // argument.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Are you sure you want to exit?").setPositiveButton("Yes", clickListener)
                            .setNegativeButton("No", clickListener).show();

                } else {
                    finish();
                }
                break;
        }

    }

    /**
     * Order matters here: views are looked up only after setContentView, the image view must be
     * found before a bitmap is set on it, and the fragments must exist before setAdapter, since
     * getItem returns the fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

        setContentView(R.layout.eid_pics_image_edit);

        // The mediation provider is set before initializeSdk is called; the first interstitial
        // load waits for the initialization callback.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                loadInterstitialAd(Eid_Pics_EditImageActivityEidPics.this);
            }
        });


        bannerFlipper = findViewById(R.id.banner_flipper);
        bannerFlipper.setInAnimation(this, R.anim.eid_pics_in_bottom_to_top);
        bannerFlipper.setOutAnimation(this, R.anim.eid_pics_out_bottom_to_top);

        applyButton = findViewById(R.id.apply);
        applyButton.setOnClickListener(new ApplyClickListener());

        saveButton = findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new SaveClickListener());

        imageView = findViewById(R.id.main_image);
        Bitmap bitmap;
        // Chooses the image source: an "img" value equal to "image" means the sticker screen left
        // its result in tempImageFile; a missing or any other value means the picker's static
        // pickedBitmap is used.
        SharedPreferences sharedPreferences = getSharedPreferences("preference", MODE_PRIVATE);
        String imageFlag = sharedPreferences.getString("img", null);
        if ("image".equals(imageFlag)) {
            bitmap = BitmapFactory.decodeFile(String.valueOf(Eid_Pics_Stickeractivity.tempImageFile));
            currentBitmap = bitmap;
            // Only the displayed copy is doubled; currentBitmap keeps the decoded size, so edits
            // and saves use that. For example, an 800x600 decode is shown from a 1600x1200 copy.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 2, bitmap.getHeight() * 2, true);
            imageView.setImageBitmap(scaledBitmap);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Clearing the flag makes the next launch use pickedBitmap unless the sticker screen
            // sets it again; the temp file can be deleted because its pixels are now in memory.
            editor.putString("img", "");
            editor.apply();

            File tempFile = Eid_Pics_Stickeractivity.tempImageFile;
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } else {
            // Set by the picker screen's onCropImageClick just before it starts this activity.
            bitmap = Eid_Pics_Pick_image.pickedBitmap;
            currentBitmap = bitmap;
            imageView.setImageBitmap(bitmap);
        }

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new BackClickListener(this));

        stickerPanel = findViewById(R.id.sticker_panel);
        cropPanel = findViewById(R.id.crop_panel);
        rotatePanel = findViewById(R.id.rotate_panel);
        Eid_Pics_TextStickerView textStickerPanel = findViewById(R.id.text_sticker_panel);
        Eid_Pics_CustomPaintView paintView = findViewById(R.id.custom_paint_view);

        bottomGallery = findViewById(R.id.bottom_gallery);

        defaultFragment = new DefaultFragment();

        pagerAdapter = new EditPagerAdapter(getSupportFragmentManager());
        effectFragment = new EffectFragment();
        adjustFragment = new AdjustFragment();
        stickerFragment = new StickerFragment();
        rotateFragment = new RotateFragment();
        blurFragment = new BlurFragment();
        colorFragment = new ColorFragment();
        cropFragment = new CropFragment();

        bottomGallery.setAdapter(pagerAdapter);

        imageView.setFlingListener(new ImageFlingListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Commits or runs the active tool by mode. Effect, blur and color ask any earlier task to
     * cancel and start a new ApplyTask on currentBitmap; adjust and crop commit a ready result
     * through updateBitmap and return to the main page; rotate and sticker start an ApplyTask.
     */
    public final class ApplyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (mode) {
                case 1: {
                    AsyncTask previousTask = effectFragment.task;
                    if (previousTask != null) {
                        previousTask.cancel(true);
                    }
                    // ApplyTask is an inner class of the fragment, so it is created through the
                    // fragment instance; here the activity comes from getActivity, while blur and
                    // color pass their activity field.
                    effectFragment.task = effectFragment.new ApplyTask((Eid_Pics_EditImageActivityEidPics) effectFragment.getActivity());
                    effectFragment.task.execute(effectFragment.activity.currentBitmap);
                    break;
                }
                case 2:

                    // The adjusted result is committed only when the preview is not the current
                    // bitmap object, so leaving adjust without edits adds no change; the page
                    // returns to the main menu either way.
                    if (adjustFragment.previewBitmap != adjustFragment.activity.currentBitmap) {
                        adjustFragment.activity.updateBitmap(adjustFragment.resultBitmap, true);
                    }

                    adjustFragment.backToMain();

                    break;
                case 5: {
                    AsyncTask previousTask = blurFragment.task;
                    if (previousTask != null) {
                        previousTask.cancel(true);
                    }
                    blurFragment.task = blurFragment.new ApplyTask(blurFragment.activity);
                    blurFragment.task.execute(blurFragment.activity.currentBitmap);
                    break;
                }
                case 6: {
                    AsyncTask previousTask = colorFragment.task;
                    // Unlike effect and blur, a task that is already cancelled is not cancelled
                    // again.
                    if (previousTask != null && !previousTask.isCancelled()) {
                        colorFragment.task.cancel(true);
                    }
                    colorFragment.task = colorFragment.new ApplyTask(colorFragment.activity);
                    colorFragment.task.execute(colorFragment.activity.currentBitmap);
                    break;
                }
                case 4:
                    // Progress 0 or 360 skips the task and just returns to the main page; any
                    // other value, say 90, starts ApplyTask on currentBitmap.
                    if (rotateFragment.seekBar.getProgress() != 0 && rotateFragment.seekBar.getProgress() != 360) {
                        rotateFragment.new ApplyTask().execute(rotateFragment.activity.currentBitmap);
                        break;
                    }
                    rotateFragment.backToMain();
                    break;
                case 3:
                    // Sticker apply always runs its task, with no check for whether anything was
                    // added.
                    stickerFragment.new ApplyTask().execute(stickerFragment.activity.currentBitmap);
                    break;
                case 7:

                    // Commits only when a crop result is held and at least one offset is nonzero;
                    // with offsetX and offsetY both 0 the page closes with no change counted.
                    if (cropFragment.resultRef.get() != null && (cropFragment.offsetX != 0 || cropFragment.offsetY != 0)) {
                        cropFragment.activity.updateBitmap(cropFragment.resultRef.get(), true);
                    }
                    cropFragment.backToMain();

                    break;
            }

        }

    }

    /**
     * Tries to show an interstitial, then saves at once; the save does not wait for the ad and
     * runs whether or not one was shown.
     */
    public final class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    // When no ad is ready a new load starts; interstitialAd is non-null on the
                    // next check because loadInterstitialAd has just assigned it.
                    loadInterstitialAd(Eid_Pics_EditImageActivityEidPics.this);
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    }
                }

            saveBitmap(currentBitmap);
        }

    }

    /**
     * Assigned before the write, so it names the target file even when saving fails.
     */
    public File savedFile;

    /**
     * Deletes the sticker screen's temp file, creates the DCIM/Eid Photo Maker folder under
     * external storage when absent, and writes the bitmap as IMG_ plus the current milliseconds
     * plus .png. A false return from compress becomes an IOException so it shares the failure
     * toast with I/O errors.
     */
    private void saveBitmap(Bitmap bitmap) {


        File tempFile = Eid_Pics_Stickeractivity.tempImageFile;
        if (tempFile.exists()) {
            tempFile.delete();
        }


        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Eid Photo Maker");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        savedFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");

        try (FileOutputStream fos = new FileOutputStream(savedFile)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
            fos.close();
            Toast.makeText(this, "saved successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "save failed", Toast.LENGTH_SHORT).show();
        }

    }


}
