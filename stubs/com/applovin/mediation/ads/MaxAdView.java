/*
 * Stand-in for the AppLovin ad SDK: a banner view whose every load succeeds, reported on the main
 * thread after the call returns. It shows a plain labelled strip.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends TextView {
    private MaxAdViewAdListener listener;

    /**
     * adUnitId is ignored in this stub, while AppLovin's banner requests ads for that unit.
     */
    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new MaxAd()));
    }

    public void startAutoRefresh() {
        // The stand-in's banner never changes, so there is nothing to refresh.
    }
}
