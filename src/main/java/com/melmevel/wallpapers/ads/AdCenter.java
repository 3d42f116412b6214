/*
 * Loads and hides the banner in an activity's ad view, and holds one interstitial that is loaded
 * ahead and shown before a caller's action. Until prepareInterstitialAd has run, or while no ad is
 * loaded or the stored chance is negative, showInterstitialAd runs the runnable at once. Otherwise
 * the runnable waits until the ad is closed.
 */
package com.melmevel.wallpapers.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melmevel.wallpapers.system.PreferencesManager;

/** Shows the banner and the interstitial ads of users who have not bought the ad-free version. */
public class AdCenter {

    private InterstitialAd m_interstitialAd;

    public void showBanner(final Activity activity, final int adViewResId) {
        final AdView adView = activity.findViewById(adViewResId);
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void destroyBanner(final Activity activity, final int adViewResId) {
        final AdView adView = activity.findViewById(adViewResId);
        adView.destroy();
        adView.setVisibility(View.GONE);
    }

    public void prepareInterstitialAd(final Context context) {
        m_interstitialAd = new InterstitialAd(context);
        m_interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows a loaded interstitial unless the chance is negative; the runnable runs after it. */
    public void showInterstitialAd(final Fragment fragment, final Runnable runnable) {
        final int chance = PreferencesManager.getInstance().getInterstitialAdChance(fragment.requireContext());
        // Only the sign of the chance matters here, so 0, the default, still shows the ad.
        if (chance < 0 || m_interstitialAd == null || !m_interstitialAd.isLoaded()) {
            runnable.run();
            return;
        }
        m_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The ad is reloaded before the runnable runs, so the next call finds a new ad
                // rather than a spent one.
                m_interstitialAd.loadAd(new AdRequest.Builder().build());
                runnable.run();
            }
        });
        m_interstitialAd.show();
    }
}
