// Stand-in for the Google Mobile Ads SDK (not served here): a full-screen ad that loads at once
// and, when shown, closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Marks the ad loaded and calls onAdLoaded at once, whereas the SDK loads asynchronously.
        loaded = true;
        Log.i("Ads", "interstitial loaded " + adUnitId + " test devices " + request.testDevices);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        // Shows nothing and calls onAdClosed at once, whereas the SDK waits for the user to
        // dismiss the ad.
        Log.i("Ads", "interstitial shown " + adUnitId);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public String getMediationAdapterClassName() {
        return getClass().getName();
    }
}
