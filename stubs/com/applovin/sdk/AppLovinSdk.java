// Stand-in for the AppLovin MAX SDK, which no registry here serves: it initializes at once and
// fills no ad, like a phone with no ad network.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    public String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    /** Reports completion on the main thread, after the caller's own work, as the real SDK does. */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        // The context is ignored and no server is contacted, whereas AppLovin's initialization
        // does network work before it reports.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }
}
