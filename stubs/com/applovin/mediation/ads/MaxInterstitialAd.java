// Stand-in for the AppLovin MAX SDK: an interstitial that is never filled, so it is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    static final MaxError NO_FILL = new MaxError() {
    };
    public final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once with no fill; MAX loads asynchronously and may call onAdLoaded.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, NO_FILL);
        }
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void showAd() {
    }
}
