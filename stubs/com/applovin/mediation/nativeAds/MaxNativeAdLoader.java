/*
 * Stand-in for the AppLovin ad SDK: every native load succeeds, reported on the main thread after
 * the call returns, with the view that it was handed.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView adView) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(adView, new MaxAd()));
    }

    public void destroy(MaxAd ad) {
    }
}
