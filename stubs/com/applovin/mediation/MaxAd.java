/* Stand-in for the AppLovin ad SDK: one ad that a load delivered. */
package com.applovin.mediation;

/**
 * This stub has no members, unlike AppLovin's MaxAd, which reports the ad unit and network.
 */
public class MaxAd {
}
