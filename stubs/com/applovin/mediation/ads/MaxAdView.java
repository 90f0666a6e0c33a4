// Stand-in for the AppLovin MAX SDK: a banner view that is never filled.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    public final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails at once with no fill, unlike MAX, which loads in the background.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, MaxInterstitialAd.NO_FILL);
        }
    }
}
