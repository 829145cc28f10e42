/*
 * Checks MainActivity's toolbar, tabs, ads, menu items and back handling. It also holds helpers
 * the other test classes share: idleUntil to wait on background work, goOffline to drop the
 * network, and menu to pick a toolbar item. Each test starts from a fully set-up activity whose
 * posted startup work has already run.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.mediation.MaxError;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    /** Runs the main looper until done holds, while other threads (Glide, the update check) work. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms real sleep plus 50 ms of looper time, about 5 seconds in
        // all. It returns quietly on timeout, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void goOffline() {
        // Clears the active network; the tests that expect "No Internet" rely on this.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during startup, so state checked later, such as the loaded
        // interstitial, is in place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the toolbar's menu, as a tap on it does. */
    static void menu(MainActivity activity, int id) {
        activity.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void startsWithTitleMenuAndTabsThatFollowThePager() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Foot Mehndi Designs", toolbar.getTitle());
        assertEquals("Favourites", toolbar.getMenu().findItem(R.id.fav_l).getTitle());
        // Five items: Favourites, plus the share, update, more apps and privacy items used below.
        assertEquals(5, toolbar.getMenu().size());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals("Offline Images", tabs.getTabAt(0).getText());
        assertEquals("Online Images", tabs.getTabAt(1).getText());

        // Tabs and pager are linked both ways: selecting a tab moves the pager, and moving the
        // pager selects the tab.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void bannerShowsAndInterstitialIsLoadedAfterInit() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
        // The interstitial is already loaded once setup and idle have run.
        assertTrue(MainActivity.interstitialAd.isReady());
    }

    @Test
    public void aBannerFailingBeforeTheInterstitialExistsRetriesNothing() {
        // With no interstitial yet, a banner failure must not create one, even after 2 seconds of
        // posted work.
        MainActivity.interstitialAd = null;
        activity.onAdLoadFailed("YOUR_BANNER_AD_UNIT_ID", new MaxError() {
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(MainActivity.interstitialAd);
    }

    @Test
    public void moreAppsAndPrivacyPolicyOpenTheirAddresses() {
        // More apps opens the store listing and privacy opens the policy page, both as ACTION_VIEW
        // intents.
        menu(activity, R.id.id_more);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calsanix.monyapp1213.bestmehndidesigens2018", more.getDataString());
        menu(activity, R.id.id_pri);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://policies.example/p/foot-mehndi-privacy-policy.html", privacy.getDataString());
    }

    @Test
    public void shareOpensChooserAndShowsSharingForThreeSeconds() {
        menu(activity, R.id.id_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries this app's store address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.calsanix.monyapp1213.FootFeetMehndiDesigns"));
        Dialog sharing = ShadowDialog.getLatestDialog();
        assertTrue(sharing.isShowing());
        // The sharing dialog closes itself after three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(sharing.isShowing());

        menu(activity, R.id.id_share);
        // Back dismisses it early, and assertSame shows that the second share reuses the same
        // dialog object.
        activity.onBackPressed();
        assertSame(sharing, ShadowDialog.getLatestDialog());
        assertFalse(sharing.isShowing());
    }

    @Test
    public void favouritesOpensOnlyWhenOnline() {
        menu(activity, R.id.fav_l);
        assertEquals(Fav_Activty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Offline, the Favourites item starts nothing and shows a toast instead.
        goOffline();
        menu(activity, R.id.fav_l);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExit() {
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure Want to Exit?", shadowOf(exit).getMessage());
        // The negative button keeps the activity open; the positive button finishes it once the
        // looper runs.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
