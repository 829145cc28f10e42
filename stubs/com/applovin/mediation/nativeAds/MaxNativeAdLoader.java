/*
 * Stand-in for the AppLovin ad SDK: a native load succeeds while a network is connected and fails
 * without one, reported on the main thread after the call returns, with the view that it was handed.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView adView) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            handler.post(() -> listener.onNativeAdLoaded(adView, new MaxAd()));
        } else {
            handler.post(() -> listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
            }));
        }
    }

    /**
     * This stub frees nothing, unlike AppLovin's destroy, which releases the loaded ad.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
    }
}
