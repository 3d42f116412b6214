/*
 * Checks how the main screen follows the purchase state through one helper that compares the
 * related views, the layout margin and both preference values. Purchase taps without a completed
 * purchase keep the user unpaid, onProductPurchased with adfree makes the user paid, and a long
 * press on the space view makes the user unpaid again.
 */
package com.melmevel.wallpapers.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.melmevel.wallpapers.AppTestBase;
import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.system.PreferencesManager;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class PurchaseTest extends AppTestBase {

    private static void assertPurchaseState(final MainActivity activity, final boolean isPurchased) {
        final int shown = isPurchased ? View.GONE : View.VISIBLE;
        assertEquals(shown, activity.purchaseView.getVisibility());
        assertEquals(shown, activity.purchaseBanner.getVisibility());
        assertEquals(shown, activity.m_adView.getVisibility());
        assertEquals(isPurchased, activity.m_adView.getBackground() == null);
        final float density = activity.getResources().getDisplayMetrics().density;
        // When unpaid, the tab content sits 64 dp from the top for the banner, which is 128 px at
        // density 2; when paid, the margin is 0.
        assertEquals(isPurchased ? 0 : (int) (64 * density),
                ((RelativeLayout.LayoutParams) activity.tabContentView.getLayoutParams()).topMargin);
        assertEquals(isPurchased, PreferencesManager.getInstance().isPurchasedUser());
        // A paid user has a chance of -1, which makes interstitials skip; an unpaid user has 0.
        assertEquals(isPurchased ? -1 : 0, PreferencesManager.getInstance().getInterstitialAdChance(activity));
    }

    @Test
    public void startsUnpaidAndPurchaseTapsKeepItUnpaid() {
        final MainActivity activity = start();
        activity.purchaseButton.performClick();
        activity.purchaseView.performClick();
        // Result code 0 is RESULT_CANCELED, so the purchase flow ends without a purchase.
        activity.onActivityResult(1, 0, null);
        assertPurchaseState(activity, false);
    }

    @Test
    public void purchaseRemovesAdsAndLongPressBringsThemBack() {
        final MainActivity activity = start();
        activity.onProductPurchased("adfree", null);
        assertPurchaseState(activity, true);
        activity.spaceView.performLongClick();
        assertPurchaseState(activity, false);
        // Runs the rest of the lifecycle after the state has flipped twice, so the test also fails
        // if teardown in the unpaid state throws.
        m_controller.pause().stop().destroy();
    }

    @Test
    public void interstitialRunsRunnableWithAndWithoutAds() {
        final MainActivity activity = start();
        final Fragment gallery = activity.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        final AtomicInteger runs = new AtomicInteger();
        activity.showInterstitialAd(gallery, runs::incrementAndGet);
        // The runnable runs once before the purchase and once after it, so in both states exactly
        // one run follows each call.
        assertEquals(1, runs.get());
        activity.onProductPurchased("adfree", null);
        activity.showInterstitialAd(gallery, runs::incrementAndGet);
        assertEquals(2, runs.get());
    }
}
