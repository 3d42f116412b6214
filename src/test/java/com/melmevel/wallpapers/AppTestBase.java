/*
 * Gives each test a fresh temporary folder served over HTTP for the wallpapers host, a helper that
 * writes files under that host's URLs, and a MainActivity started through a controller that is
 * kept for later lifecycle steps.
 */
package com.melmevel.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melmevel.wallpapers.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Serves a folder that each test fills through the server stand-in, and starts MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Rule
    public TemporaryFolder m_data = new TemporaryFolder();
    private WallpapersServer m_server;
    protected ActivityController<MainActivity> m_controller;

    @Before
    public void startServer() throws Exception {
        m_server = new WallpapersServer(m_data.getRoot());
    }

    @After
    public void stopServer() {
        m_server.stop();
    }

    protected void write(final String url, final String text) throws Exception {
        // Keeps the part of the path after "/wallpapers/", which is 12 characters long; for
        // example, a URL ending in /wallpapers/apps.json becomes apps.json in the folder, matching
        // how the server maps request paths.
        final File file = new File(m_data.getRoot(), url.substring(url.indexOf("/wallpapers/") + 12));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    protected MainActivity start() {
        m_controller = Robolectric.buildActivity(MainActivity.class).setup();
        return m_controller.get();
    }

    protected static boolean logged(final String tag, final String message) {
        // Matches whole messages only, among the logs Robolectric collected under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    protected static boolean await(final BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with a 50 ms sleep make the ten seconds; each round first runs the queued
        // main-looper tasks so that callbacks posted from other threads get delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
