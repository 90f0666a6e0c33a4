/*
 * Start screen with three animated buttons: one opens a store page, and the other two open the
 * image picker or the saved-photo gallery once every permission in requiredPermissions is granted.
 * While any permission is missing, a tap only asks for them with request code 1, and nothing here
 * reacts to the answer, so the user taps again afterwards. Banner and interstitial ads are created
 * after SDK initialisation, as on the other screens, and an interstitial is shown after each
 * navigation when one is ready. Back opens an exit confirmation dialog instead of closing.
 */
package com.dalvelia.eid.maker.design.eidphoto;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.xinlan.imageeditlibrary.editimage.Eid_Pics_Pick_image;

import components.ExitConfirmDialog;
import components.ScreenBannerListener;
import components.ScreenInterstitialListener;

public class Eid_Pics_ShowScreen extends AppCompatActivity {

    public ImageView moreAppsButton;
    public ImageView takePhotoButton;
    public ImageView galleryButton;
    public Intent nextIntent;
    public Animation slideAnimation;
    /**
     * hasPermissions checks every entry, so one missing grant blocks both photo buttons.
     */
    public String[] requiredPermissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,Manifest.permission.ACCESS_NETWORK_STATE};
    public static final int DEFAULT_INDEX = 0;
    public int pendingIndex = DEFAULT_INDEX;
    /**
     * Null until the SDK callback runs loadInterstitial.
     */
    public MaxInterstitialAd interstitialAd;
    public MaxAdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_pics_show_screen);

        AppLovinSdk.getInstance(this).setMediationProvider("max");

        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                //Create a MaxAdView instance and pass it your Ad Unit ID


                bannerAd = new MaxAdView( getResources().getString(R.string.lovin_banner), Eid_Pics_ShowScreen.this );

                bannerAd.setListener( new ScreenBannerListener(Eid_Pics_ShowScreen.this) );

                int height = getResources().getDimensionPixelSize( R.dimen.banner_height );
                bannerAd.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM ) );

                LinearLayout adLayout = Eid_Pics_ShowScreen.this.findViewById(R.id.adLayout);
                adLayout.addView(bannerAd);

                bannerAd.loadAd();
                loadInterstitial(Eid_Pics_ShowScreen.this);
            }
        });


        // One Animation object is shared, so all three buttons play it together.
        this.slideAnimation = AnimationUtils.loadAnimation(this, R.anim.eid_pics_bottom);
        this.takePhotoButton = findViewById(R.id.takephoto);
        this.takePhotoButton.setAnimation(this.slideAnimation);
        this.galleryButton = findViewById(R.id.gallery);
        this.galleryButton.setAnimation(this.slideAnimation);
        this.moreAppsButton = findViewById(R.id.moreapps);
        this.moreAppsButton.setAnimation(this.slideAnimation);
        this.moreAppsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the developer's store page through whatever app handles the view intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            }
        });


        this.takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker is reached only after all permissions are granted; otherwise the
                // system prompt is shown and the tap ends there.
                if(!Eid_Pics_ShowScreen.hasPermissions(Eid_Pics_ShowScreen.this, requiredPermissions))
                {
                    // start intent to request permissions via system alert
                    ActivityCompat.requestPermissions(
                            Eid_Pics_ShowScreen.this,
                            requiredPermissions,
                            1
                    );
                }

                else {
                    // The next screen starts before the ad is shown, so the interstitial appears
                    // over it.
                    nextIntent = new Intent(Eid_Pics_ShowScreen.this, Eid_Pics_Pick_image.class);
                    startActivity(nextIntent);

                    // Shows the interstitial if ready; otherwise a new load starts and is checked
                    // once more.
                    if(interstitialAd != null && interstitialAd.isReady()){
                        interstitialAd.showAd();
                    }
                    else{
                        loadInterstitial(Eid_Pics_ShowScreen.this);
                        if(interstitialAd.isReady()){
                            interstitialAd.showAd();
                        }
                    }
                }
            }
        });

        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!Eid_Pics_ShowScreen.hasPermissions(Eid_Pics_ShowScreen.this, requiredPermissions))
                {
                    // start intent to request permissions via system alert
                    ActivityCompat.requestPermissions(
                            Eid_Pics_ShowScreen.this,
                            requiredPermissions,
                            1
                    );
                }
                else {

                    // Opens the gallery, which scans the photo folder and so needs the storage
                    // permissions checked above.
                    nextIntent = new Intent(Eid_Pics_ShowScreen.this, Eid_Pics_GalleryActivity.class);
                    startActivity(nextIntent);
                    if(interstitialAd != null && interstitialAd.isReady()){
                        interstitialAd.showAd();
                    }
                    else{
                       loadInterstitial(Eid_Pics_ShowScreen.this);
                        if(interstitialAd.isReady()){
                            interstitialAd.showAd();
                        }
                    }
                }
            }
        });

    }

    /**
     * Each call builds a new interstitial and overwrites the field, with a listener bound to this
     * activity.
     */
    public static void loadInterstitial(final Eid_Pics_ShowScreen context){
        context.interstitialAd = new MaxInterstitialAd( context.getResources().getString(R.string.lovin_interstitial), context );
        context.interstitialAd.setListener(new ScreenInterstitialListener(context));
        context.interstitialAd.loadAd();

    }

    /**
     * Returns false at the first permission not granted. Below API 23, or with a null context or
     * array, it returns true without checking, since runtime grants only exist from API 23. For
     * example, if both storage permissions are granted but write is not, the loop stops at write
     * and returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The transparent background leaves only the dialog's own layout visible.
        Dialog dialog = new ExitConfirmDialog(this, this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog receives this activity twice, as its context and as a second argument.
        dialog.show();
    }
}
