/*
 * Listener for ad SDK start-up whose completion callback is empty; the single enum constant gives
 * one shared instance.
 */
package listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Given to MobileAds.initialize by the picker; its banner is loaded on its own, so completion triggers nothing. */
public enum AdsInitListener implements OnInitializationCompleteListener {
    INSTANCE;

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
