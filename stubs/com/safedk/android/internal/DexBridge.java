// Stand-in for SafeDK's bridge, which no registry here serves: SafeDK watches the ad SDKs, and
// with no ad SDK there is nothing to watch, so the hook does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
