/*
 * Reacts to hiding; the cast back to the show screen type cannot fail, since the constructor
 * accepts nothing else.
 */
package components;

import com.applovin.mediation.MaxAd;
import com.dalvelia.eid.maker.design.eidphoto.Eid_Pics_ShowScreen;

/** Interstitial events of Eid_Pics_ShowScreen: once an ad is hidden, the next one is loaded. */
public class ScreenInterstitialListener extends BannerListener {
    public ScreenInterstitialListener(Eid_Pics_ShowScreen screen) {
        super(screen);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Eid_Pics_ShowScreen.loadInterstitial((Eid_Pics_ShowScreen) screen);
    }
}
