// Stand-in for the Google Mobile Ads SDK (not served here): a banner that loads at once and shows
// a plain coloured strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    private String adUnitId;
    private AdListener listener;

    public NativeExpressAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    /** The caller sizes the banner through its layout params. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Calls onAdLoaded at once without fetching an ad, unlike the SDK.
        Log.i("Ads", "banner loaded " + adUnitId);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void resume() {
        Log.i("Ads", "banner resumed " + adUnitId);
    }

    public void pause() {
        Log.i("Ads", "banner paused " + adUnitId);
    }

    public void destroy() {
        Log.i("Ads", "banner destroyed " + adUnitId);
    }
}
