/*
 * Lets the user pick a photo from a camera or gallery app, loads it into a crop view, and hands
 * the cropped bitmap to the editor through the static pickedBitmap. onLoadImageClick opens a
 * chooser; camera apps write to a fixed file whose URI createImageUri rebuilds when the result
 * arrives. On API 23 and above the returned URI is loaded directly, or after a permission request
 * when a read probe fails. Below API 23 the image is resolved to a file path, decoded and inserted
 * into MediaStore, and that content URI is loaded. A banner ad sized to the container is loaded on
 * creation.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.dalvelia.eid.maker.design.eidphoto.R;
import com.safedk.android.utils.Logger;
import com.theartofdev.edmodo.cropper.CropImageView;

import listeners.AdsInitListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Eid_Pics_Pick_image extends Activity {

    public Button cropButton;
    /**
     * Static hand-off to the editor, which reads it in its onCreate; set only by onCropImageClick.
     */
    public static Bitmap pickedBitmap;
    public CropImageView cropImageView;
    /**
     * Static so it holds the URI awaiting permission until onRequestPermissionsResult loads it; it
     * is not cleared afterwards.
     */
    public static Uri pendingPermissionUri;
    /**
     * Overwritten by every createImageUri call; null when the public Pictures directory is
     * unavailable.
     */
    public Uri cameraImageUri;
    public RelativeLayout loadImageLayout;

    public FrameLayout adContainer;

    /**
     * On API 23 and above every RESULT_OK result is handled whatever the request code; below that
     * only request code 200, the chooser's code, is handled.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = null;
                // Starts true so a result with no data URI counts as a camera capture written to
                // the output file; with a data URI it is a camera result only when the action is
                // ACTION_IMAGE_CAPTURE.
                boolean isCamera = true;
                boolean requestPermissions = false;
                if (data != null && data.getData() != null) {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }

                if (isCamera) {
                    imageUri = createImageUri();
                } else {
                    imageUri = data.getData();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The read probe runs only when all three permissions are denied. Opening and
                    // closing a stream tests access; a FileNotFoundException caused by
                    // ErrnoException marks a permission problem, and any other failure is ignored
                    // so the URI is loaded as usual.
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        boolean permissionIssue = false;
                        try {
                            InputStream in = getContentResolver().openInputStream(imageUri);
                            in.close();
                        } catch (FileNotFoundException e) {
                            permissionIssue |= e.getCause() instanceof ErrnoException;
                        } catch (Exception e) {
                        }
                        if (permissionIssue) {
                            pendingPermissionUri = imageUri;
                            requestPermissions = true;
                            // One request for all three: a request made while another is
                            // pending is refused at once with empty results.
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }
                    }
                }
                // Without a pending permission request the image loads now and the crop button
                // replaces the load prompt.
                if (!requestPermissions) {
                    cropImageView.setImageUriAsync(imageUri);
                    loadImageLayout.setVisibility(View.GONE);
                    cropButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (resultCode == RESULT_OK && requestCode == 200) {
                String filePath = "";
                // Below API 23 a result without a data URI is taken as a camera capture.
                boolean isCamera = data == null || data.getData() == null;
                if (isCamera) {
                    Uri imageUri = createImageUri();
                    filePath = imageUri.getPath();
                } else {
                    Uri selectedImage = data.getData();
                    // Resolves the content URI to a file path through the DATA column of the first
                    // row.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    filePath = picturePath;
                }
                if (filePath != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // Inserting the decoded bitmap into MediaStore under a "Title" plus
                    // milliseconds name yields a content URI string for the crop view; a null
                    // return stops here with a toast.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title" + System.currentTimeMillis(), null);
                    if (path == null) {
                        Toast.makeText(this, "Could not load the picture", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Uri imageUri = Uri.parse(path);
                    cropImageView.setImageUriAsync(imageUri);
                    cropButton.setVisibility(View.VISIBLE);
                    loadImageLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Crops to at most 2000 by 2000 while keeping the aspect ratio, so a 4000x3000 crop becomes
     * 2000x1500. Only a non-null result opens the editor, and this screen then finishes so Back
     * from the editor does not return here.
     */
    public void onCropImageClick(View view) {
        loadImageLayout.setVisibility(View.GONE);
        pickedBitmap = cropImageView.getCroppedImage(2000, 2000, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
        if (pickedBitmap != null) {
            startActivitySafely(this, new Intent(this,
                    Eid_Pics_EditImageActivityEidPics.class));
            finish();
        }
    }

    public void onLoadImageClick(View view) {
        cameraImageUri = createImageUri();
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (cameraImageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            }
            allIntents.add(intent);
        }
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
        for (ResolveInfo res : listGallery) {
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            allIntents.add(intent);
        }
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        List<ResolveInfo> listPhotoPick = packageManager.queryIntentActivities(photoPickerIntent, 0);
        for (ResolveInfo res : listPhotoPick) {
            Intent intent = new Intent(photoPickerIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (cameraImageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            }
            allIntents.add(intent);
        }
        // The system documents activity, when listed, becomes the chooser's main target; otherwise
        // the last collected intent does. It is removed from the list so the chooser does not show
        // it twice among the extra initial intents.
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        // Request code 200 is the one the below-API-23 branch of onActivityResult checks.
        startActivityForResultSafely(this, chooserIntent, 200);
    }

    /**
     * Logs the call, then skips a null intent instead of passing it on.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int code) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");

        if (intent == null) {
            return;
        }

        activity.startActivityForResult(intent, code);
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");

        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }

    /**
     * Returns a file URI for pickImageResult.jpeg in the public Pictures directory, the same name
     * every time, so each capture overwrites the last and the result handler can rebuild the URI
     * without saved state. It also stores the URI in cameraImageUri, and both are null when the
     * directory is null.
     */
    public final Uri createImageUri() {
        cameraImageUri = null;
        final File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (root != null) {
            cameraImageUri = Uri.fromFile(new File(root.getPath(), "pickImageResult.jpeg"));
        }
        return cameraImageUri;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * The banner loads in a posted runnable so the container has been laid out and getAdSize can
     * read its width; the crop button stays hidden until an image is loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_pics_pick_image);

        MobileAds.initialize(this, AdsInitListener.INSTANCE);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        cropImageView = findViewById(R.id.CropImageView);
        loadImageLayout = findViewById(R.id.loadimage);
        cropButton = findViewById(R.id.cropimage);
        cropButton.setVisibility(View.GONE);
    }

    private void loadBanner() {
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Uses the container width, or the screen width when the container reports 0, converted to dp
     * by dividing by density; for example 1080 px at density 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        // Return the banner ad size, adaptive anchored to the screen
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Answers any request code. Loading resumes only with a pending URI and a granted first
     * result; an empty result array or a denial shows the toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // READ_EXTERNAL_STORAGE is requested first, so grantResults[0] is its result.
        if (pendingPermissionUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cropImageView.setImageUriAsync(pendingPermissionUri);
            loadImageLayout.setVisibility(View.GONE);
            cropButton.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "Required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }
}
