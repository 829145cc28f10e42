/* Stand-in for the AppLovin ad SDK: the reason a load or a show failed. */
package com.applovin.mediation;

/**
 * This stub has no members, while AppLovin's MaxError gives getCode and getMessage.
 */
public interface MaxError {
}
