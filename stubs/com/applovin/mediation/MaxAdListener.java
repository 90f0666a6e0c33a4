// Stand-in for the AppLovin MAX SDK: the ad events the app listens to.
package com.applovin.mediation;

/**
 * MAX's listener also declares onAdLoaded, onAdDisplayed and onAdClicked, which are absent here.
 */
public interface MaxAdListener {
    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdHidden(MaxAd ad);
}
