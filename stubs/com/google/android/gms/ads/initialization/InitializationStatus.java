// Stand-in for Google Mobile Ads: the state handed over once initialization is done.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
