// Stand-in for Google Mobile Ads' interstitial, which needs the ad service: a loaded ad closes as
// soon as it is shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private boolean m_loaded;
    private AdListener m_listener;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        m_loaded = true;
    }

    public boolean isLoaded() {
        return m_loaded;
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    public void show() {
        m_loaded = false;
        if (m_listener != null) {
            m_listener.onAdClosed();
        }
    }
}
