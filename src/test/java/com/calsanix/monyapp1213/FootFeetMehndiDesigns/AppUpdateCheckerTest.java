/*
 * Runs the update check through the toolbar's id_update item against a local ImageServer, then
 * waits with idleUntil for the worker thread's result to reach the UI thread. Each test covers one
 * branch of show(): a newer version, an equal one, and no server at all.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import static com.calsanix.monyapp1213.FootFeetMehndiDesigns.MainActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import imagehost.ImageServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates a resumed MainActivity and picks the update item, the user-asked path that shows a
     * toast when no dialog is due.
     */
    static MainActivity checkFromTheMenu() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.menu(activity, R.id.id_update);
        return activity;
    }

    @Test
    public void newerVersionOffersTheStorePage() throws Exception {
        // Passes only if the served files give a version code above BuildConfig.VERSION_CODE,
        // since only then is the dialog built.
        HttpServer server = ImageServer.start(ImageServer.FILES);
        try {
            MainActivity activity = checkFromTheMenu();
            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Update Available", shadowOf(dialog).getTitle());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID, store.getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void sameVersionSaysUpToDate() throws Exception {
        // An equal number is not greater, so show() takes the up-to-date toast.
        Files.writeString(new File(folder.getRoot(), "version.txt").toPath(), String.valueOf(BuildConfig.VERSION_CODE));
        HttpServer server = ImageServer.start(folder.getRoot());
        try {
            checkFromTheMenu();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("App is up to date", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void serverDownSaysTheCheckFailed() throws Exception {
        // With no server listening, the connection fails, the reply becomes null and the toast
        // reports the failure.
        checkFromTheMenu();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Update check failed", ShadowToast.getTextOfLatestToast());
    }
}
