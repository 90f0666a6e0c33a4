/*
 * Sets up the application process: multidex is installed as soon as the base context is attached,
 * and onCreate logs and calls DexBridge before the platform's own onCreate, then starts the Mobile
 * Ads SDK with a listener that ignores the result and creates an AppOpenManager without keeping a
 * reference to it.
 */
package com.dalvelia.eid.maker.design.eidphoto;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/dalvelia/eid/maker/design/eidphoto/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new InitCompleteListener(this));

        new AppOpenManager(this);
    }

}
