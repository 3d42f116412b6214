// Stand-in for Google Mobile Ads' listener, which needs the ad service.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
