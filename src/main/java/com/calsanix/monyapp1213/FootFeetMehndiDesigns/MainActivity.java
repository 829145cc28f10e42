/*
 * Home screen with two tabs of images in a ViewPager2, a toolbar menu, an exit confirmation and
 * the app's ad setup. onCreate starts the AppLovin SDK. The interstitial is created only in the
 * SDK init callback, while the banner is loaded at once with this activity as its listener. As a
 * result, one set of listener methods serves both ads, and the failure handler tells them apart by
 * ad unit id. Static members are shared with other screens: isOnline gates features elsewhere, and
 * favouritesOpen is set by the favourites screen and its adapter.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements MaxAdViewAdListener, MaxAdListener {
    public static int adspos;
    public static int backk;
    static int imageClicks;
    private ProgressDialog progressDialog;
    public static int clicksSinceAd;
    /**
     * Set to 1 by Fav_Activty and by taps in Fav_Adapter, and reset to 0 when Fav_Activty is left
     * or destroyed.
     */
    public static int favouritesOpen;
    FrameLayout frameLayout;
    private TabLayout tabLayout;
    ViewPager2 viewPager2;
    ViewPagerAdapter adapter;
    /**
     * Static so other screens can reach it. It stays null until the SDK init callback runs
     * createInterstitialAd.
     */
    public static MaxInterstitialAd interstitialAd;
    /**
     * Counts interstitial load failures since the last successful load and sets the retry delay in
     * onAdLoadFailed.
     */
    private int retryAttempt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_main);
        frameLayout = findViewById(R.id.ad);
        // Sets the Facebook ad data processing options with an empty array before any ad request
        // is made.
        AdSettings.setDataProcessingOptions(new String[0]);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // interstitialAd stays null until this callback runs, which is why the failure and display
        // handlers depend on its timing.
        AppLovinSdk.initializeSdk(this, configuration -> {
            // AppLovin SDK is initialized, start loading ads

            createInterstitialAd();
        });

        /*************************Banner ADS*************************/
        Ads_Utils.loadBannerAd(this, frameLayout, this);
        /*************************Banner ADS*************************/

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shown while the share chooser launches. It is dismissed after 3 s, or earlier by the
        // back button.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sharing...");
        progressDialog.setCancelable(true);

        viewPager2 = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        FragmentManager fragmentManager = getSupportFragmentManager();
        adapter = new ViewPagerAdapter(fragmentManager, getLifecycle());
        viewPager2.setAdapter(adapter);
        // The tab order must match createFragment: tab 0 is FragmentMain and tab 1 is
        // MainBFragment.
        tabLayout.addTab(tabLayout.newTab().setText("Offline Images"));
        tabLayout.addTab(tabLayout.newTab().setText("Online Images"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Changing the page fires onPageSelected, which selects the already-selected tab.
                // That only reaches onTabReselected, so the two listeners do not loop.
                viewPager2.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override

            public void onPageSelected(int position) {

                tabLayout.selectTab(tabLayout.getTabAt(position));

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.id_more) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.calsanix.monyapp1213.bestmehndidesigens2018");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

            return true;
        }
        if (id == R.id.id_pri) {
            Uri uri = Uri.parse("https://policies.example/p/foot-mehndi-privacy-policy.html");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

            return true;
        }
        if (id == R.id.id_update) {

            AppUpdateChecker appUpdateChecker = new AppUpdateChecker(MainActivity.this);
            appUpdateChecker.checkForUpdate(true);
            return true;
        }

        if (id == R.id.fav_l) {
            Intent it = new Intent(MainActivity.this, Fav_Activty.class);
            // The favourites screen opens only when online, in line with Fav_Activty showing its
            // grid only while connected.
            if (MainActivity.isOnline(this)) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            } else {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            }

            return true;
        }
        if (id == R.id.id_share) {

            try {
                progressDialog.show();
                Intent s = new Intent(Intent.ACTION_SEND);
                s.setType("text/plain");
                s.putExtra(Intent.EXTRA_SUBJECT, "Foot Mehndi Designs");
                String app = "\nCheck Out The Foot Mehndi App At:\n\n";
                app = app + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
                s.putExtra(Intent.EXTRA_TEXT, app);
                s.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(s, "Share Via"));
                // If startActivity throws, the exception is swallowed before this is posted, so
                // the dialog stays until back is pressed.
                new Handler().postDelayed(() -> progressDialog.dismiss(), 3000);

            } catch (Exception ignored) {

            }
            return true;
        }

        // Unhandled items return false, so other menu handling can still process them.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the sharing dialog. Otherwise, Yes calls
        // finishAffinity, which finishes every activity below this one in the task.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("EXIT");
            builder.setMessage("Are You Sure Want to Exit?")

                    .setNegativeButton("No", null).setPositiveButton("Yes", (dialog, which) -> finishAffinity()).show();
        }

    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Checks only that an active network reports itself connected. No active network gives
        // null and so false; reachability of any server is not tested.
        return netInfo != null && netInfo.isConnected();
    }

    private static class ViewPagerAdapter extends FragmentStateAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm, Lifecycle lc) {
            super(fm, lc);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 1 gives MainBFragment, and every other position, meaning 0 since the count
            // is 2, gives FragmentMain.
            switch (position) {
                case 1:
                    return new MainBFragment();
                default:
                    return new FragmentMain();
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }

    }

    private void createInterstitialAd() {
        // Called once from the SDK init callback. Later reloads reuse this instance through
        // loadAd.
        interstitialAd = new MaxInterstitialAd("d8780f2c705cf38c", this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    /**
     * This listener is also handed to Ads_Utils.loadBannerAd. Any load shows the banner container
     * and resets the retry count; only the interstitial's failures are retried here.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        /****************Banner Ads***************/
        frameLayout.setVisibility(View.VISIBLE);
        /****************Banner Ads***************/
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // A banner failure is left to the banner's auto refresh, and may come before the SDK init
        // callback has created the interstitial.
        if (interstitialAd == null || !adUnitId.equals(interstitialAd.getAdUnitId())) {
            return;
        }
        // The delay is 2^min(6, attempts) seconds: the first failure waits 2 s, the third 8 s, and
        // the sixth and every later one 64 s.
        retryAttempt++;
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        // A failed display reloads at once without touching retryAttempt, so a fresh ad can be
        // ready for the next show.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // A hidden interstitial has been used up, so the next one is requested right away.
        interstitialAd.loadAd();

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


}
