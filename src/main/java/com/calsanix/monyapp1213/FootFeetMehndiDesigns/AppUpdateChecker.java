/*
 * Fetches the latest version code on a worker thread, then back on the UI thread compares it with
 * BuildConfig.VERSION_CODE to offer the store page or, when the user asked, report the result.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.net.URL;
import java.util.Scanner;

/**
 * Compares the installed version code with the latest one, read as plain text from
 * R.string.update_url, and offers the store page when a newer version is out.
 */
public class AppUpdateChecker {
    private final Activity activity;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the latest version code off the main thread. With userAsked true, a toast also says
     * when the app is up to date or when the check failed.
     */
    public void checkForUpdate(boolean userAsked) {
        String address = activity.getString(R.string.update_url);
        new Thread(() -> {
            Integer latest;
            // Any failure, including an empty or non-numeric reply, becomes null, and the scanner
            // and its stream are closed either way.
            try (Scanner scanner = new Scanner(new URL(address).openStream())) {
                latest = scanner.nextInt();
            } catch (Exception e) {
                latest = null;
            }
            // An effectively final copy, because the lambda cannot capture latest, which is
            // assigned in two branches.
            Integer result = latest;
            // Dialogs and toasts must be created on the UI thread.
            activity.runOnUiThread(() -> show(result, userAsked));
        }).start();
    }

    private void show(Integer latest, boolean userAsked) {
        // With VERSION_CODE 11, a reply of 12 opens the dialog, while 11, 10 or null reaches the
        // toast branch only when userAsked is true.
        if (latest != null && latest > BuildConfig.VERSION_CODE) {
            new AlertDialog.Builder(activity)
                    .setTitle("Update Available")
                    .setMessage("A new version of Foot Mehndi Designs is available.")
                    .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID))))
                    .setNegativeButton("Later", null)
                    .show();
        } else if (userAsked) {
            Toast.makeText(activity, latest == null ? "Update check failed" : "App is up to date", Toast.LENGTH_SHORT).show();
        }
    }
}
