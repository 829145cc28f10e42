/*
 * Covers the favourites across the viewer pvnew, Pref and the favourites screen Fav_Activty. Tests
 * add and remove favourites in the viewer and check what Pref saved and what the static
 * Fav_Activty.favlist holds. They then open the favourites grid from the main menu and check its
 * items, its ad row and the index it passes back to the viewer. Because favlist is static and
 * outlives a test, it is replaced before each one.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import static com.calsanix.monyapp1213.FootFeetMehndiDesigns.ImageTabsTest.centre;
import static com.calsanix.monyapp1213.FootFeetMehndiDesigns.MainActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {
    /**
     * Three asset addresses, which become the viewer's pages 0, 1 and 2.
     */
    static final ArrayList<String> IMAGES = new ArrayList<>(Arrays.asList(
            "file:///android_asset/designs/1.png", "file:///android_asset/designs/2.png", "file:///android_asset/designs/3.png"));

    @Before
    public void forgetFavourites() {
        Fav_Activty.favlist = new ArrayList<>();
    }

    /**
     * Starts pvnew with IMAGES and a start page, as a tap in a grid does.
     */
    static pvnew viewer(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), pvnew.class).putExtra("list", IMAGES).putExtra("pos", pos);
        return Robolectric.buildActivity(pvnew.class, intent).setup().get();
    }

    /** Opens the favourites screen from the main menu and sends the broadcast that a phone sends. */
    static Fav_Activty favourites() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.menu(main, R.id.fav_l);
        // The intent MainActivity started is replayed to create the screen, since Robolectric
        // records started activities without launching them.
        Fav_Activty screen = Robolectric.buildActivity(Fav_Activty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast and any other posted work before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void viewerShowsTheTappedImageAndSwipes() throws InterruptedException {
        ViewPager2 pager = viewer(1).findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        // Image loading runs off the main thread, so this waits until page 1 is drawn in its
        // expected colour.
        idleUntil(() -> centre(page) == Color.parseColor("#D84315"));
        assertEquals(Color.parseColor("#D84315"), centre(page));
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void favouriteButtonAddsThenTakesOut() {
        // Nothing is saved yet, so read gives null rather than an empty list.
        assertNull(Pref.read(RuntimeEnvironment.getApplication()));
        pvnew viewer = viewer(0);
        ImageButton fav = viewer.findViewById(R.id.fav);
        fav.performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(IMAGES.subList(0, 1), Pref.read(viewer));
        assertEquals(IMAGES.subList(0, 1), Fav_Activty.favlist);
        assertEquals(R.drawable.fav_on, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        // After the removal, the saved empty list reads back as empty, not null.
        assertEquals(new ArrayList<>(), Pref.read(viewer));
        assertEquals(R.drawable.fav_off, shadowOf(fav.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouritesMadeInTheViewerShowInTheGridAndOpenTheViewer() {
        // Favourites pages 0 and 2, which leaves favlist as IMAGES 0 and 2, in that order.
        pvnew viewer = viewer(0);
        viewer.findViewById(R.id.fav).performClick();
        viewer.<ViewPager2>findViewById(R.id.pager).setCurrentItem(2, false);
        viewer.findViewById(R.id.fav).performClick();

        Fav_Activty screen = favourites();
        RecyclerView grid = screen.findViewById(R.id.rc_fav);
        assertEquals(Arrays.asList(IMAGES.get(0), IMAGES.get(2)), Fav_Activty.favlist);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Grid position 1 holds the second favourite, and the viewer opens at pos 1.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(pvnew.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("pos", -1));
    }

    @Test
    public void removingWorksOnlyOnlineAndLasts() {
        // Saved before the screen opens, and the screen loads its list from Pref.
        Pref.writelist(RuntimeEnvironment.getApplication(), IMAGES);
        RecyclerView grid = favourites().findViewById(R.id.rc_fav);
        // A click on view f of the first cell leaves two items, and Pref then holds IMAGES 1 and
        // 2.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.f).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(IMAGES.subList(1, 3), Pref.read(RuntimeEnvironment.getApplication()));

        // Offline, the same click only shows "No Internet", and the count stays 2.
        MainActivityTest.goOffline();
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.f).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid.getAdapter().getItemCount());

        // Emptied so that the reopened screen must refill favlist from Pref; txt is then hidden
        // because the list is not empty.
        Fav_Activty.favlist = new ArrayList<>();
        Fav_Activty reopened = Robolectric.setupActivity(Fav_Activty.class);
        assertEquals(IMAGES.subList(1, 3), Fav_Activty.favlist);
        assertEquals(View.GONE, reopened.findViewById(R.id.txt).getVisibility());
    }

    @Test
    public void everyFavouriteShowsBesideTheAdRowAndQuickRemovalsTakeTheirOwn() {
        // Seven favourites plus the ad row at position 6 make 8 grid items.
        ArrayList<String> seven = new ArrayList<>();
        for (int design = 1; design <= 7; design++) {
            seven.add("file:///android_asset/designs/" + design + ".png");
        }
        Pref.writelist(RuntimeEnvironment.getApplication(), seven);
        Fav_Activty screen = favourites();
        RecyclerView grid = screen.findViewById(R.id.rc_fav);
        assertEquals(8, grid.getAdapter().getItemCount());
        grid.scrollBy(0, grid.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        // Position 7 lies past the ad row, so it maps to favourite index 6.
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals(6, shadowOf(screen).getNextStartedActivity().getIntExtra("pos", -1));

        grid.scrollBy(0, -grid.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        View first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.f);
        View second = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.f);
        // Two quick clicks on the first cell's f and one on the second's, made before the looper
        // runs, remove exactly the first two favourites. Seven minus two leaves 5, too few to
        // reach an ad row at 6, so the grid has 5 items.
        first.performClick();
        first.performClick();
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(seven.subList(2, 7), Pref.read(RuntimeEnvironment.getApplication()));
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    @Test
    public void emptyListOfflineTextBannerAndBack() {
        // With no favourites saved, txt and the fv_ad banner are visible.
        Fav_Activty screen = favourites();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fv_ad).getVisibility());

        MainActivityTest.goOffline();
        // Goes offline and sends the connectivity broadcast; the screen then shows no_net_fv and
        // makes the grid INVISIBLE, not GONE.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_net_fv).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rc_fav).getVisibility());

        // A click on bk_fv finishes the screen.
        screen.findViewById(R.id.bk_fv).performClick();
        assertTrue(screen.isFinishing());
    }
}
