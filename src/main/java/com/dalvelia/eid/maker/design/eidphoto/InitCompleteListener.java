/*
 * Receives the Mobile Ads SDK's initialization callback and ignores it; neither the constructor's
 * application argument nor the reported status is used.
 */
package com.dalvelia.eid.maker.design.eidphoto;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InitCompleteListener implements OnInitializationCompleteListener {
    public InitCompleteListener(MyApplication myApplication) {

    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
