/* Stand-in for the AppLovin ad SDK: what initialisation hands to its listener. */
package com.applovin.sdk;

/**
 * This stub has no members, while AppLovin's configuration reports values such as getCountryCode.
 */
public class AppLovinSdkConfiguration {
}
