// Stand-in for the AppLovin MAX SDK: the listener of a banner.
package com.applovin.mediation;

/**
 * Adds nothing here; MAX's version adds onAdExpanded and onAdCollapsed.
 */
public interface MaxAdViewAdListener extends MaxAdListener {
}
