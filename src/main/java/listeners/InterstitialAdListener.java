/*
 * Reuses the banner listener's callbacks for interstitials and, when a shown ad is hidden, asks
 * the editor to load a fresh one, so an ad can be ready for the next showing.
 */
package listeners;

import com.applovin.mediation.MaxAd;
import com.xinlan.imageeditlibrary.editimage.Eid_Pics_EditImageActivityEidPics;

import components.BannerListener;

/** Interstitial events of the editor: once an ad is hidden, the next one is loaded. */
public class InterstitialAdListener extends BannerListener {
    public InterstitialAdListener(Eid_Pics_EditImageActivityEidPics editor) {
        super(editor);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Eid_Pics_EditImageActivityEidPics.loadInterstitialAd((Eid_Pics_EditImageActivityEidPics) screen);
    }
}
