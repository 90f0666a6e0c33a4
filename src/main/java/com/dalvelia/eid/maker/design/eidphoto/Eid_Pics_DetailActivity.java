/*
 * Shows saved photos in a swipeable pager, starting at the position the gallery passed, with share
 * and delete acting on whichever photo is on screen. onCreate reads the path list and start index
 * from the launching intent, builds a PhotoPagerAdapter over that list, and keeps currentFile in
 * step with the selected page through a page-change listener. Each page is a PhotoFragment that
 * gets its path through its arguments and loads it with Glide. Ads are built only after the
 * AppLovin SDK reports it is initialised, so bannerAd and interstitialAd stay null until then.
 */
package com.dalvelia.eid.maker.design.eidphoto;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bumptech.glide.Glide;

import components.BannerListener;
import components.InterstitialListener;
import components.PageTransformer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Eid_Pics_DetailActivity extends AppCompatActivity {
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Path of the photo first shown; it is set once and not changed by swiping.
     */
    public String currentPath;
    public ViewPager viewPager;
    /**
     * Target of share and delete, replaced on every page selection.
     */
    public File currentFile;
    public static final int DEFAULT_INDEX = 0;
    public int selectedIndex = DEFAULT_INDEX;
    public PhotoPagerAdapter pagerAdapter;
    public MaxAdView bannerAd;
    /**
     * Same folder the gallery scans; delete only offers its dialog while this exists as a
     * directory.
     */
    public File photoDir;
    public MaxInterstitialAd interstitialAd;
    /**
     * Start index from the intent; swiping does not update it.
     */
    public int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_pics_activity_detail);

        // Set before initializeSdk so the mediation provider applies to the ads created in the
        // callback.
        AppLovinSdk.getInstance(this).setMediationProvider("max");

        // The callback runs later, so the back button must tolerate a null interstitialAd until it
        // fires.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                //Create a MaxAdView instance and pass it your Ad Unit ID


                bannerAd = new MaxAdView( getResources().getString(R.string.lovin_banner), Eid_Pics_DetailActivity.this );

                bannerAd.setListener( new BannerListener(Eid_Pics_DetailActivity.this) );

                int height = getResources().getDimensionPixelSize( R.dimen.banner_height );
                // Full width, fixed height from resources, pinned to the bottom of adLayout.
                bannerAd.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM ) );

                LinearLayout adLayout = Eid_Pics_DetailActivity.this.findViewById(R.id.adLayout);
                adLayout.addView(bannerAd);

                bannerAd.loadAd();
                // Replaces interstitialAd with a freshly loading ad owned by this activity.
                loadInterstitial(Eid_Pics_DetailActivity.this);
            }
        });


        photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Eid Photo Maker");

        ImageView shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The file on disk is decoded and re-encoded rather than shared directly, because
                // the stream handed out is a new media store copy.
                Bitmap bitmap = BitmapFactory.decodeFile(currentFile.getAbsolutePath());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage adds a new copy of the bitmap to MediaStore, titled "Title" plus the
                // current millis. The shared URI is that copy's content URI, not currentFile's
                // path. When the media store refuses the copy, nothing is shared.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title" + System.currentTimeMillis(), null);
                if (path == null) {
                    Toast.makeText(Eid_Pics_DetailActivity.this, "Could not share this picture", Toast.LENGTH_LONG).show();
                    return;
                }
                // insertImage returns a content URI as a string, so it is parsed back into a Uri
                // for EXTRA_STREAM.
                Uri imageUri = Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.setType("text/plain");
                share.setType("image/*");
                // The recommendation text carries this app's package name so it points to this
                // install's store listing.
                String shareBody = ("Eid Photo Maker: \nLet me recommend you this application\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                share.putExtra(Intent.EXTRA_SUBJECT, "Eid Photo Maker");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(share, "Eid Photo Maker"));

            }
        });


        ImageView deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // If the folder is missing the tap does nothing, even though currentFile may exist
                // elsewhere.
                if (photoDir.isDirectory()){

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The file is removed first; the media store row is removed
                                    // next so galleries stop listing it.
                                    currentFile.delete();
                                    ContentResolver contentResolver = getContentResolver();
                                    String path = null;
                                    try {
                                        // The canonical form resolves symbolic links and relative
                                        // parts, which is how the media store usually records
                                        // _data; an IOException falls back to the absolute path.
                                        path = currentFile.getCanonicalPath();
                                    } catch (IOException e) {
                                        path = currentFile.getAbsolutePath();
                                    }
                                    // Remove the media store entry, falling back to the absolute path
                                    Uri contentUri = MediaStore.Files.getContentUri("external");
                                    // Deletes rows whose _data equals the path and returns how
                                    // many matched.
                                    int deletedRows = contentResolver.delete(contentUri, "_data=?", new String[]{path});
                                    if (deletedRows == 0) {
                                        String absolutePath = currentFile.getAbsolutePath();
                                        // The retry only runs when the two forms differ, for
                                        // example when the storage path passes through a symbolic
                                        // link; if they are equal the first query already covered
                                        // it.
                                        if (!absolutePath.equals(path)) {
                                            contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
                                        }
                                    }
                                    // A new gallery instance rescans the folder in onCreate, so
                                    // the deleted photo no longer appears.
                                    finish();
                                    Intent intent = new Intent(Eid_Pics_DetailActivity.this, Eid_Pics_GalleryActivity.class);
                                    startActivity(intent);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:

                                    // Negative just lets the dialog dismiss; currentFile is
                                    // untouched.
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(Eid_Pics_DetailActivity.this);
                    builder.setMessage("Are you sure you want to delete this picture?")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();

                }
            }
        });

        ImageView backButton = findViewById(R.id.back);


        backButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {


                // Back always returns to a fresh gallery rather than popping the stack, so the
                // grid reflects any change.
                Eid_Pics_DetailActivity.this.finish();
                Intent galleryIntent=new Intent(Eid_Pics_DetailActivity.this,Eid_Pics_GalleryActivity.class);
                startActivity(galleryIntent);

                // Shows the interstitial if it has finished loading; otherwise a new load is
                // started and it is checked again.
                if(interstitialAd != null && interstitialAd.isReady()){
                    interstitialAd.showAd();
                }
                else{
                    loadInterstitial(Eid_Pics_DetailActivity.this);
                    if(interstitialAd.isReady()){
                        interstitialAd.showAd();
                    }
                }
            }
        });


        // Both extras come from the gallery's tap handler; without "pos" the pager opens at index
        // 0.
        imagePaths=getIntent().getStringArrayListExtra("data");
        currentPosition = getIntent().getIntExtra("pos",DEFAULT_INDEX);
        // pos must be a valid index into the list, or get throws.
        currentPath = imagePaths.get(currentPosition);
        // currentFile starts at the starting position and follows the page shown, so share and
        // delete act on the photo on screen.
        currentFile = new File(currentPath);
        setTitle(imagePaths.get(currentPosition));

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(),imagePaths);

        viewPager = findViewById(R.id.container);
        // true reverses the drawing order of pages while the transformer runs.
        viewPager.setPageTransformer(true, new PageTransformer());
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the pager has pages to move to.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The title and currentFile follow the page being shown.
            public void onPageSelected(int position) {
                // The title is the full file path of the page being shown.
                setTitle(imagePaths.get(position));
                currentFile = new File(imagePaths.get(position));
            }
        });
    }


    /**
     * FragmentPagerAdapter keeps created fragments in the fragment manager and calls getItem only
     * for positions that have no fragment yet.
     */
    public class PhotoPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<String> imagePaths = new ArrayList<>();

        public PhotoPagerAdapter(FragmentManager fm, ArrayList<String> imagePaths) {
            super(fm);
            // Holds the activity's own list, so both index the same paths.
            this.imagePaths = imagePaths;
        }

        @Override
        public Fragment getItem(int position) {
            String imageUrl = this.imagePaths.get(position);
            // Title and URL are the same path string.
            String title = this.imagePaths.get(position);
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            // image_url is read back in PhotoFragment.setArguments.
            args.putInt("section_number", position);
            args.putString("image_title", title);
            args.putString("image_url", imageUrl);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per path in the list.
            return this.imagePaths.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.imagePaths.get(position);
        }
    }


    /**
     * Static so the fragment holds no reference to the activity and the framework can create it
     * with the no-argument constructor.
     */
    public static class PhotoFragment extends Fragment {
        public String imageUrl;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.eid_pics_fragment_detail, container, false);
            ImageView imageView = rootView.findViewById(R.id.GalleryPreviewImg);
            FragmentActivity activity = getActivity();

            // thumbnail(0.1F) shows a copy at 10% of the full size first, then swaps in the full
            // image when it has loaded.
            Glide.with(activity).load(imageUrl).thumbnail(0.1F).into(imageView);
            return rootView;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void setArguments(Bundle args) {
            super.setArguments(args);
            // imageUrl is filled here so it is ready before onCreateView runs.
            this.imageUrl = args.getString("image_url");
        }
    }

    /**
     * Each call builds a new interstitial and overwrites the field; the listener receives this
     * activity.
     */
    public static void loadInterstitial(final Eid_Pics_DetailActivity context){
        context.interstitialAd = new MaxInterstitialAd( context.getResources().getString(R.string.lovin_interstitial), context );
        context.interstitialAd.setListener(new InterstitialListener(context));
        context.interstitialAd.loadAd();

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Nothing is inflated, so the options menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // action_settings is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The body is empty and super is not called, so the system back key does nothing; the back
     * view is the way out.
     */
    @Override
    public void onBackPressed() {

    }
}
