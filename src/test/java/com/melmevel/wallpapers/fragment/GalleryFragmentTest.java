/*
 * Checks the gallery grid against day files written into the served folder. Today's entries must
 * appear, and choosing the second spinner item must load that day and store offset 1. A day with
 * no file must leave the grid empty once Volley logs the error.
 */
package com.melmevel.wallpapers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevel.wallpapers.AppTestBase;
import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.UrlFactory;
import com.melmevel.wallpapers.activity.MainActivity;
import com.melmevel.wallpapers.system.PreferencesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GalleryFragmentTest extends AppTestBase {

    private static String entries(final int count) {
        // Starts with an entry that has no image, so count image entries give count cells; for
        // example, entries(2) yields three objects and two URLs.
        final StringBuilder json = new StringBuilder("[{\"no_image\":1}");
        for (int i = 0; i < count; i++) {
            json.append(",{\"image\":\"").append(i).append(".png\"}");
        }
        return json.append("]").toString();
    }

    private static int shownImages(final MainActivity activity) {
        final RecyclerView grid = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.tab_content).getView();
        // -1 means the fragment has no view yet, so await cannot match an expected count too
        // early.
        return grid == null ? -1 : grid.getAdapter().getItemCount();
    }

    @Test
    public void showsTodaysImages() throws Exception {
        write(UrlFactory.recent(0, 0), entries(2));
        final MainActivity activity = start();
        assertTrue(await(() -> shownImages(activity) == 2));
    }

    @Test
    public void pickingYesterdayShowsPreviousDay() throws Exception {
        write(UrlFactory.recent(0, 0), entries(1));
        write(UrlFactory.recent(0, 1), entries(3));
        final MainActivity activity = start();
        assertTrue(await(() -> shownImages(activity) == 1));
        ((Spinner) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.spinner).getActionView()).setSelection(1);
        assertTrue(await(() -> shownImages(activity) == 3));
        assertEquals(1, PreferencesManager.getInstance().getSelectedWeekdayOffset(activity));
    }

    @Test
    public void missingDayLeavesGalleryEmpty() throws Exception {
        // Only apps.json exists, so the day request gets a 404.
        write("https://wallpapers.example/wallpapers/apps.json", "[]");
        final MainActivity activity = start();
        // Waiting for the Volley log makes sure the request has finished before the test checks
        // that nothing was added.
        assertTrue(await(() -> !ShadowLog.getLogsForTag("Volley").isEmpty()));
        assertEquals(0, shownImages(activity));
    }
}
