/*
 * Lists every file under the app's DCIM folder and its subfolders in a grid and opens the detail
 * pager at the tapped position. onCreate first walks the folder with collectPhotos to fill
 * photoPaths, then gives that list to a PhotoGridAdapter and a RecyclerItemClickListener whose
 * taps start Eid_Pics_DetailActivity with the whole list as "data" and the tapped index as "pos".
 * Banner and interstitial ads are created in the SDK-initialised callback, so interstitialAd stays
 * null until then.
 */
package com.dalvelia.eid.maker.design.eidphoto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import components.GalleryBannerListener;
import components.GalleryInterstitialListener;
import components.PhotoGridAdapter;

import java.io.File;
import java.util.ArrayList;

public class Eid_Pics_GalleryActivity extends AppCompatActivity {


    /**
     * Filled once in onCreate; its order defines what each grid position and each detail "pos"
     * refers to.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;
    public int scrollPosition = DEFAULT_INDEX;
    public RecyclerView photoGrid;
    public MaxAdView bannerAd;
    public MaxInterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_pics_gallery);


        AppLovinSdk.getInstance(this).setMediationProvider("max");

        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                //Create a MaxAdView instance and pass it your Ad Unit ID


                bannerAd = new MaxAdView( getResources().getString(R.string.lovin_banner), Eid_Pics_GalleryActivity.this );

                bannerAd.setListener( new GalleryBannerListener( Eid_Pics_GalleryActivity.this) );

                int height = getResources().getDimensionPixelSize( R.dimen.banner_height );
                bannerAd.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM ) );

                LinearLayout adLayout = Eid_Pics_GalleryActivity.this.findViewById(R.id.adLayout);
                adLayout.addView(bannerAd);

                bannerAd.loadAd();
                loadInterstitial(Eid_Pics_GalleryActivity.this);
            }
        });


        // The scan must finish before the adapter is built, since the adapter receives this list
        // as it stands.
        collectPhotos(new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Eid Photo Maker"));
        this.photoGrid =  findViewById(R.id.list);
        // Column count comes from the adapter class so grid and cells agree.
        photoGrid.setLayoutManager(new GridLayoutManager(this,PhotoGridAdapter.COLUMNS));
        photoGrid.setHasFixedSize(true);
        PhotoGridAdapter adapter = new PhotoGridAdapter(this, this.photoPaths);

        photoGrid.setAdapter(adapter);
        photoGrid.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View childView, int position) {
                Intent detailIntent = new Intent(Eid_Pics_GalleryActivity.this, Eid_Pics_DetailActivity.class);
                // The detail screen indexes this same list with pos, so the grid and pager show
                // the same order.
                detailIntent.putStringArrayListExtra("data", photoPaths);
                detailIntent.putExtra("pos", position);
                startActivity(detailIntent);

                // Shows the interstitial if ready; otherwise a new load starts and is checked once
                // more.
                if(interstitialAd != null && interstitialAd.isReady()){
                    interstitialAd.showAd();
                }
                else{
                   loadInterstitial(Eid_Pics_GalleryActivity.this);
                    if(interstitialAd.isReady()){
                        interstitialAd.showAd();
                    }
                }
            }
        }));
    }


    /**
     * Each call builds a new interstitial and overwrites the field, with a listener bound to this
     * activity.
     */
    public static void loadInterstitial(final Eid_Pics_GalleryActivity context){
        context.interstitialAd = new MaxInterstitialAd( context.getResources().getString(R.string.lovin_interstitial), context );
        context.interstitialAd.setListener(new GalleryInterstitialListener(context));
        context.interstitialAd.loadAd();

    }

    /**
     * Depth-first: a subfolder's files are added when the loop reaches it. A folder holding a.jpg
     * and sub/b.jpg yields both paths, in the order listFiles returns. listFiles gives null for a
     * missing, unreadable or non-directory path, which adds nothing and leaves the grid empty.
     */
    public void collectPhotos(File dir) {
        File[] listFile = dir.listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    collectPhotos(listFile[i]);
                } else {
                    // Every non-directory entry is added, whatever its type.
                    this.photoPaths.add(listFile[i].getAbsolutePath());
                }
            }
        }
    }



}
