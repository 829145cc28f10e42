/*
 * Drives the two image tabs of MainActivity under native graphics, so cells can be drawn and their
 * centre pixel compared with the colour each test image is expected to have. It checks the offline
 * tab's item count and ad row, the native ad retry, and the online tab with and without a network.
 * It also checks the view type rule shared by Adapter and Fav_Adapter, and how taps open pvnew or
 * an interstitial.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import static com.calsanix.monyapp1213.FootFeetMehndiDesigns.MainActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

import imagehost.ImageServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTabsTest {

    /** The colour at the centre of the cell, as drawn on screen. */
    static int centre(View view) {
        // ARGB_8888 keeps the colour exact for the comparison; the pixel is read at integer half
        // size, for example 50,75 for a 101 by 151 cell.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    static RecyclerView grid(MainActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which here
        // is the tab position.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + tab).requireView().findViewById(R.id.rc_grid);
    }

    static void assertShows(RecyclerView grid, int position, String colour) throws InterruptedException {
        // Waits for the off-thread image load, then asserts, so a timeout fails showing the actual
        // colour.
        idleUntil(() -> centre(grid.findViewHolderForAdapterPosition(position).itemView) == Color.parseColor(colour));
        assertEquals(Color.parseColor(colour), centre(grid.findViewHolderForAdapterPosition(position).itemView));
    }

    /** Scrolls the grid down to its ad row at six and returns that row. */
    static ViewGroup adRow(RecyclerView grid) {
        // Scrolling one grid height brings position 6 into layout, so its view holder exists.
        grid.scrollBy(0, grid.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) grid.findViewHolderForAdapterPosition(6).itemView;
    }

    @Test
    public void offlineTabShowsEveryAssetImageAroundAnAdRowAtSix() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = grid(activity, 0);
        // Eight asset images plus one ad row at position 6 give 9 items.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertShows(grid, 0, "#B71C1C");

        ViewGroup ad = adRow(grid);
        // The ad row spans both columns of the staggered grid.
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) ad.getLayoutParams()).isFullSpan());
        assertTrue(ad.getChildAt(0) instanceof MaxNativeAdView);
        assertShows(grid, 7, "#8E24AA");
        // Reset so that this tap opens the viewer instead of the interstitial.
        MainActivity.clicksSinceAd = 0;
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        // Position 7, the first cell after the ad row, opens image index 6.
        assertEquals(6, shadowOf(activity).getNextStartedActivity().getIntExtra("pos", -1));
    }

    @Test
    public void failedNativeAdRetriesWhileShownAndStopsWithTheScreen() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        MainActivityTest.goOffline();
        // Both activities start offline, so their native ads fail; closed is destroyed before the
        // network returns, while the second stays alive.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup closedAd = adRow(grid(closed.get(), 0));
        ViewGroup shownAd = adRow(grid(Robolectric.setupActivity(MainActivity.class), 0));
        assertEquals(0, shownAd.getChildCount());
        closed.pause().stop().destroy();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Moves the looper clock 64 seconds, and only the live screen's ad row ends up with a
        // MaxNativeAdView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertTrue(shownAd.getChildAt(0) instanceof MaxNativeAdView);
        assertEquals(0, closedAd.getChildCount());
    }

    @Test
    public void onlineTabShowsServedImagesOrNoInternet() throws Exception {
        HttpServer server = ImageServer.start(ImageServer.FILES);
        try {
            // The first cell of tab 1 shows the served image.
            assertShows(grid(Robolectric.setupActivity(MainActivity.class), 1), 0, "#0D47A1");
        } finally {
            server.stop(0);
        }
        MainActivityTest.goOffline();
        RecyclerView offline = grid(Robolectric.setupActivity(MainActivity.class), 1);
        assertEquals(View.GONE, offline.getVisibility());
        // no_net is a sibling of the grid in the fragment's layout.
        assertEquals(View.VISIBLE, ((View) offline.getParent()).findViewById(R.id.no_net).getVisibility());
    }

    @Test
    public void adRowIsEverySeventhPosition() {
        ArrayList<String> images = new ArrayList<>();
        // Both adapters are built with a null first argument and an empty list, since only
        // getItemViewType is called.
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[]{new Adapter(null, images), new Fav_Adapter(null, images)}) {
            for (int position = 0; position < 14; position++) {
                // Type 1 appears at 6 and 13, where position + 1 is a multiple of 7, and type 0
                // everywhere else.
                assertEquals(position == 6 || position == 13 ? 1 : 0, adapter.getItemViewType(position));
            }
        }
    }

    @Test
    public void tapOpensViewerAndFromTheFifteenthShowsAReadyInterstitial() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid(activity, 0).findViewHolderForAdapterPosition(1).itemView;
        MainActivity.clicksSinceAd = 0;
        // Fourteen taps on cell 1 each open the viewer at pos 1 with all 8 images.
        for (int tap = 1; tap <= 14; tap++) {
            cell.performClick();
            Intent viewer = shadowOf(activity).getNextStartedActivity();
            assertEquals(pvnew.class.getName(), viewer.getComponent().getClassName());
            assertEquals(1, viewer.getIntExtra("pos", -1));
            assertEquals(8, viewer.getStringArrayListExtra("list").size());
        }
        // The fifteenth tap shows the interstitial instead of opening the viewer and resets
        // clicksSinceAd to 0.
        cell.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, MainActivity.clicksSinceAd);

        // The interstitial shown has not been loaded again yet, so the viewer opens instead.
        MainActivity.clicksSinceAd = 14;
        // The count still rises to 15 even though the viewer opened.
        cell.performClick();
        assertEquals(pvnew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(15, MainActivity.clicksSinceAd);
    }
}
