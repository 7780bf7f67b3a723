// Stand-in for the ads SDK, which is not served here: an empty native ad view that loads nothing,
// since there is no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    /**
     * Ignores the adSize and adUnitId XML attributes, which the SDK view reads.
     */
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
