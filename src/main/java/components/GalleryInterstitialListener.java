/*
 * Reacts to hiding; the cast back to the gallery type cannot fail, since the constructor accepts
 * nothing else.
 */
package components;

import com.applovin.mediation.MaxAd;
import com.dalvelia.eid.maker.design.eidphoto.Eid_Pics_GalleryActivity;

/** Interstitial events of Eid_Pics_GalleryActivity: once an ad is hidden, the next one is loaded. */
public class GalleryInterstitialListener extends BannerListener {
    public GalleryInterstitialListener(Eid_Pics_GalleryActivity screen) {
        super(screen);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Eid_Pics_GalleryActivity.loadInterstitial((Eid_Pics_GalleryActivity) screen);
    }
}
