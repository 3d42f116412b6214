/*
 * Checks the drawer's list of other apps and the rating entry against the apps.json in the served
 * folder. Each tap must open a store page whose referrer names the place tapped and must log an
 * analytics event.
 */
package com.melmevel.wallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.melmevel.wallpapers.AppTestBase;
import com.melmevel.wallpapers.R;

import org.junit.Test;

public class MoreAppsTest extends AppTestBase {

    /**
     * Takes the package and the place; %% yields a literal %, so the referrer keeps its
     * URL-encoded = and &.
     */
    private static final String STORE = "details?id=%s&referrer=utm_source%%3Dhouse%%26utm_medium%%3D%s";

    private static String app(final String name, final boolean isVisible) {
        // Builds one apps.json entry whose group, package and title all equal name.
        return "{\"group\":\"" + name + "\",\"icon\":\"i.png\",\"package\":\"" + name + "\",\"title\":\"" + name
                + "\",\"is_visible\":" + isVisible + ",\"portrait_size\":3}";
    }

    private static String opened(final MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void listsOtherAppsAndOpensTheirStorePages() throws Exception {
        write("https://wallpapers.example/wallpapers/apps.json", "[" + app("one", true) + "," + app("two", true) + ","
                + app("hidden", false) + ",{\"group\":\"broken\"}," + app("com.melmevel.wallpapers.jungkook", true) + "]");
        final MainActivity activity = start();
        // Three rows, not five, are expected: the entry with only a group and the app's own
        // package are left out, while the hidden entry stays.
        assertTrue(await(() -> activity.moreAppsListView.getChildCount() == 3));
        assertEquals("two", ((TextView) activity.moreAppsListView.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // Row 2 is the hidden entry, which stays in the list with GONE visibility.
        assertEquals(View.GONE, activity.moreAppsListView.getChildAt(2).getVisibility());

        activity.moreAppsListView.getChildAt(1).performClick();
        // Before activity checks are turned on, the market scheme is what gets opened, and the
        // medium is drawer for list taps.
        assertEquals("market://" + String.format(STORE, "two", "drawer"), opened(activity));
        assertTrue(logged("FirebaseAnalytics", "more_apps two"));

        // With no store app, only a browser takes the view intent.
        final ComponentName browser = new ComponentName("browser", "Browser");
        final IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, startActivity fails for intents that nothing resolves, so the
        // market intent is refused and the expected result is the https address that the browser
        // accepts.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.moreAppsListView.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/" + String.format(STORE, "one", "drawer"), opened(activity));
    }

    @Test
    public void ratingOpensOwnStorePage() {
        final MainActivity activity = start();
        activity.ratingView.performClick();
        // The rating entry opens the app's own package with the medium rating_drawer.
        assertEquals("market://" + String.format(STORE, "com.melmevel.wallpapers.jungkook", "rating_drawer"), opened(activity));
        assertTrue(logged("FirebaseAnalytics", "rating_drawer com.melmevel.wallpapers.jungkook"));
    }
}
