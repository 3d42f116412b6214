// Stand-in for Google Mobile Ads' banner, which needs the ad service: a loaded ad is a plain grey
// bar, and destroying it clears the bar.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFFB0BEC5);
    }

    public void destroy() {
        setBackground(null);
    }
}
