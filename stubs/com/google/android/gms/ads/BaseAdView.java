// Stand-in for Google Mobile Ads: a banner view that is never filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    /**
     * Can be set again here; Google Mobile Ads throws if the ad unit ID is set twice.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No ad network answers, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
