/*
 * Builds a banner MaxAdView, adds it to the given container, attaches the caller's listener before
 * loading, and then starts automatic refresh, so the banner keeps reloading without further calls.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

public class Ads_Utils {
    public static void loadBannerAd(Activity activity, FrameLayout bannerContainer, MaxAdViewAdListener adListener) {
        MaxAdView adView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", activity);
        bannerContainer.addView(adView);
        adView.setListener(adListener);
        // Load the ad
        adView.loadAd();
        // Start Automatic refresh
        adView.startAutoRefresh();

    }
}
