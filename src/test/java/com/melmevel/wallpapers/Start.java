/*
 * Runs as a JUnit test so that Robolectric can start MainActivity on a 360 by 640 dp xhdpi screen
 * with native graphics. It serves files from the folder named by the data property, or sample when
 * that property is unset. It then picks the day from the day property and saves a screenshot.
 * After that it opens the drawer without animation and saves a second screenshot, and the server
 * is stopped even when a step fails.
 */
package com.melmevel.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melmevel.wallpapers.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start, not a test: runs the app serving the folder -Ddata, and writes screenshots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void run() throws Exception {
        final WallpapersServer server = new WallpapersServer(new File(System.getProperty("data", "sample")));
        try {
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final Toolbar toolbar = activity.findViewById(R.id.toolbar);
            ((Spinner) toolbar.getMenu().findItem(R.id.spinner).getActionView()).setSelection(Integer.getInteger("day", 0));
            screenshot(activity, "target/start.png");
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            screenshot(activity, "target/start-drawer.png");
        } finally {
            server.stop();
        }
    }

    private static void screenshot(final MainActivity activity, final String path) throws Exception {
        // This is a fixed three seconds of main-looper runs, 60 times 50 ms, rather than a wait on
        // a condition, so images and the drawer have time to settle before drawing.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        final View window = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + new File(path).getAbsolutePath());
    }
}
