// Stand-in for the AppLovin MAX SDK: an ad that was shown.
package com.applovin.mediation;

/**
 * Empty in this stub; MAX's MaxAd declares getters such as getAdUnitId.
 */
public interface MaxAd {
}
