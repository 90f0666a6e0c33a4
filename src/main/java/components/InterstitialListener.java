/*
 * Reacts to hiding; the cast back to the detail type cannot fail, since the constructor accepts
 * nothing else.
 */
package components;

import com.applovin.mediation.MaxAd;
import com.dalvelia.eid.maker.design.eidphoto.Eid_Pics_DetailActivity;

/** Interstitial events of Eid_Pics_DetailActivity: once an ad is hidden, the next one is loaded. */
public class InterstitialListener extends BannerListener {
    public InterstitialListener(Eid_Pics_DetailActivity screen) {
        super(screen);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Eid_Pics_DetailActivity.loadInterstitial((Eid_Pics_DetailActivity) screen);
    }
}
