/*
 * Keeps the activity it serves and logs under that activity's class name. onAdHidden() does
 * nothing here; each interstitial subclass overrides it, and the banner subclasses only narrow the
 * constructor.
 */
package components;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * Banner events of a screen. A banner reloads itself, so a failure is only logged; the
 * interstitial listeners extend this one and load the next ad once one is hidden.
 */
public class BannerListener implements MaxAdViewAdListener {
    public final Activity screen;

    public BannerListener(Activity screen) {
        this.screen = screen;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d(screen.getLocalClassName(), "No ad for " + adUnitId);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }
}
