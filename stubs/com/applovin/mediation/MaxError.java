// Stand-in for the AppLovin MAX SDK: why an ad failed.
package com.applovin.mediation;

/**
 * Empty here; MAX's MaxError provides getCode and getMessage.
 */
public interface MaxError {
}
