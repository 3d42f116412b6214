/*
 * Checks the main screen after a normal start. The gallery fragment sits in the tab content with
 * its drawer item selected, and the toolbar field is the support action bar. The test also checks
 * that the flavour topic subscription is logged, that the download folder lies directly in the
 * shared Pictures folder, and that unbinding views works only once.
 */
package com.melmevel.wallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.melmevel.wallpapers.AppTestBase;
import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.fragment.GalleryFragment;
import com.melmevel.wallpapers.system.Directory;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsGalleryTabUnderToolbarActionBar() {
        final MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof GalleryFragment);
        assertTrue(activity.findViewById(R.id.drawer_gallery).isSelected());
        // Setting a title through the action bar and reading it back from the toolbar shows that
        // the two are the same view.
        activity.getSupportActionBar().setTitle("action bar");
        assertEquals("action bar", activity.toolbar.getTitle().toString());
    }

    @Test
    public void startSubscribesToFlavourTopic() {
        start();
        assertTrue(logged("FirebaseMessaging", "subscribed test.jungkook"));
    }

    @Test
    public void downloadDirectoryLiesInPictures() {
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Directory.getDownloadDirectory().getParentFile());
    }

    @Test
    public void unbindClearsViewsOnce() {
        final MainActivity activity = start();
        final MainActivity_ViewBinding binding = new MainActivity_ViewBinding(activity);
        binding.unbind();
        assertNull(activity.toolbar);
        assertNull(activity.m_adView);
        try {
            // A second unbind on the same binding must throw IllegalStateException, and any other
            // outcome fails the test.
            binding.unbind();
            fail("second unbind");
        } catch (IllegalStateException expected) {
        }
    }
}
