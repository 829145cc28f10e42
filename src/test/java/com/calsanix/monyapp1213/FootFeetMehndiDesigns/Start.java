/*
 * Opens the app the way a home screen would, under Robolectric with native graphics, while the
 * local image server runs. It lets posted work run through idleUntil, then draws the activity's
 * whole window into a bitmap and saves it as a PNG.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import static com.calsanix.monyapp1213.FootFeetMehndiDesigns.MainActivityTest.idleUntil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import imagehost.ImageServer;

/**
 * Not a test: starts the app as a phone's launcher would, with the image server up, and draws its
 * window to target/start.png. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The server starts before the activity, so requests made while the activity starts and
        // idles can reach it. The finally block stops it even if launching or drawing throws,
        // which frees the port for the next run.
        HttpServer server = ImageServer.start(ImageServer.FILES);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The activity comes from the manifest's launcher entry rather than a fixed class.
            // getLaunchIntentForPackage gives null when no launcher activity is declared, and the
            // next line then throws.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible, so the decor
            // view is attached and measured before it is drawn.
            View window = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
            // The condition never holds, so this condition never ends the wait; idleUntil's own
            // handling decides how much posted work runs before the snapshot.
            idleUntil(() -> false);
            // If layout has not run, width or height is zero, and createBitmap throws on that.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality of 100 has no effect. The relative path resolves
                // against the working directory, so a target folder must already exist there.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
