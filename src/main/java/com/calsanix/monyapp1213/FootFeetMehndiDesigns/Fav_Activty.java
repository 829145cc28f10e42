/*
 * Shows the saved favourite image URLs in a two-column staggered grid, but only while the device
 * is online. onCreate fills the static favlist from Pref, shows or hides the empty message, starts
 * a banner and registers a connectivity receiver. That receiver then switches between the
 * no-network warning and the grid, and builds a new adapter each time it sees a connection.
 * favlist is shared with Fav_Adapter, which removes entries from it and writes it back.
 * MainActivity.favouritesOpen is 1 while this screen is in use and is reset to 0 on the back
 * button, back press and destroy.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;

public class Fav_Activty extends AppCompatActivity implements MaxAdViewAdListener {
    private TextView tv_warning;
    /**
     * Static, so it outlives this activity; Fav_Adapter removes from this same list through
     * Fav_Activty.favlist, and the adapter built in loadData holds this reference.
     */
    public static ArrayList<String> favlist = new ArrayList<>();
    RecyclerView rc;
    FrameLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fav_activty);
        TextView txt = findViewById(R.id.txt);

        /*************************Banner ADS*************************/
        bannerContainer = findViewById(R.id.fv_ad);
        Ads_Utils.loadBannerAd(this, bannerContainer, this);
        /*************************Banner ADS*************************/

        MainActivity.favouritesOpen = 1;
        // If Pref.read returns null, favlist keeps whatever it held before: empty on first use,
        // otherwise the last list loaded.
        if (Pref.read(this) != null) {
            favlist = Pref.read(this);
        }
        // The empty message is decided only here, from the list as loaded at creation.
        if (favlist == null || favlist.isEmpty()) {
            txt.setVisibility(View.VISIBLE);

        } else {
            txt.setVisibility(View.GONE);

        }
        AppCompatImageButton back = findViewById(R.id.bk_fv);
        back.setOnClickListener(v -> {
            if (MainActivity.favouritesOpen == 1) {
                MainActivity.favouritesOpen = 0;
            }
            finish();
        });
        // Both views must be assigned before the receiver is registered, because onReceive uses
        // them.
        tv_warning = findViewById(R.id.no_net_fv);
        rc = findViewById(R.id.rc_fav);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // A connectivity broadcast arrives soon after registration, and that first onReceive is
        // what first fills the grid. The receiver is on the application context, so it must be
        // unregistered there in onDestroy.
        getApplicationContext().registerReceiver(networkBroadCast, intentFilter);

    }

    private void loadData() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        rc.setLayoutManager(staggeredGridLayoutManager);
        // A new adapter is set on every online broadcast, so each connectivity or Wi-Fi change
        // while online rebinds the whole grid from favlist.
        Fav_Adapter adapter = new Fav_Adapter(this, favlist);
        rc.setAdapter(adapter);
        rc.setHasFixedSize(true);
        rc.setItemViewCacheSize(20);
        rc.setDrawingCacheEnabled(true);
        rc.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must use the same application context the receiver was registered on.
        getApplicationContext().unregisterReceiver(networkBroadCast);
        MainActivity.favouritesOpen = 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.favouritesOpen = 0;
    }

    /**
     * A field initializer, so it exists before onCreate registers it.
     */
    private final BroadcastReceiver networkBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Offline hides the grid with INVISIBLE rather than GONE, so it keeps its layout space
            // behind the warning.
            if (MainActivity.isOnline(context)) {
                tv_warning.setVisibility(View.GONE);
                rc.setVisibility(View.VISIBLE);
                loadData();

            } else {
                tv_warning.setVisibility(View.VISIBLE);
                rc.setVisibility(View.INVISIBLE);

            }
        }


    };

    /****************************banner ADS*****************************/
    @Override
    public void onAdLoaded(MaxAd ad) {
        // The banner container is shown only after an ad has actually loaded.
        bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }
}
