/*
 * Counts activities of the whole application that have started and not yet stopped, and takes the
 * step from none to one as the app coming to the front. On that step it shows the ad it holds. An
 * ad is requested once on construction and again after each shown ad is dismissed, so at most one
 * ad is held at a time. Create one instance per process, since every instance registers its own
 * callbacks and would show its own ad.
 */
package com.dalvelia.eid.maker.design.eidphoto;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground, that is when its first activity
 * starts after none was started, and then loads the next one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    public final MyApplication application;
    public AppOpenAd appOpenAd;
    public int startedActivities = 0;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        // Loading is asynchronous, so appOpenAd stays null until onAdLoaded runs, and a failed
        // load leaves it null.
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The old count is compared, and the count rises whether or not an ad shows. Going from
        // one screen to another starts the new activity before the old one stops, so the count
        // never touches zero and no ad appears.
        if (startedActivities++ == 0 && appOpenAd != null) {
            AppOpenAd ad = appOpenAd;
            // Cleared before showing, so one ad is never shown twice; the next arrives only
            // through fetchAd().
            appOpenAd = null;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The next ad is requested only after this one is dismissed, so one can be
                    // ready for the following return to the app.
                    fetchAd();
                }
            });
            ad.show(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Paired with each start, so the count falls back to zero when the app's last visible
        // activity stops.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
