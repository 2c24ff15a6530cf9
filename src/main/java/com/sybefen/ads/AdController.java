/*
 * Shows ads through the Google Mobile Ads SDK for one activity: a banner placed in a container
 * view, and an interstitial gated by accumulated points. Builder reads the unit ids from string
 * resources, then loadAds creates and requests both ads if the shared AdConfig allows them. Each
 * show call adds points that are stored in AdPrefs. Once the points reach a threshold, and enough
 * seconds have passed since the last show when protection is on, the loaded interstitial is shown.
 * Closing it zeroes the points and may draw a new random threshold. The banner lifecycle methods
 * act only after a banner was created.
 */
package com.sybefen.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

public class AdController {

    private final AdConfig config = AdConfig.getInstance();
    private final AdPrefs prefs;
    /**
     * Held weakly so the controller does not keep a finished activity reachable; every use calls
     * get() again.
     */
    private final WeakReference<Activity> activityRef;
    private final String interstitialUnitId;
    private final int containerId;
    private final AdSize adSize;
    private String bannerUnitId;

    private InterstitialAd interstitialAd;
    private NativeExpressAdView bannerAd;

    private AdController(Builder builder) {
        prefs = AdPrefs.getInstance(builder.activity.getApplicationContext());
        activityRef = new WeakReference<>(builder.activity);
        interstitialUnitId = builder.interstitialUnitId;
        containerId = builder.containerId;
        adSize = builder.adSize;
        bannerUnitId = builder.bannerUnitId;
    }

    /**
     * Must run before any show method, because until then interstitialAd stays null and the show
     * methods return false or call back straight away.
     */
    public void loadAds() {
        if (config.isAdsEnabled()) {
            if (config.isInterstitialEnabled() && interstitialUnitId != null)
                loadInterstitial();
            if (config.isBannerEnabled())
                loadBanner(containerId);
        }
    }

    private void loadBanner(int containerId) {

        if (activityRef != null && !activityRef.get().isFinishing()) {

            ViewGroup container = activityRef.get().findViewById(containerId);

            // Both a container and a non-empty unit id are needed; otherwise bannerAd keeps what
            // it held before, so a repeated call reuses the earlier view.
            if (container != null && !TextUtils.isEmpty(bannerUnitId)) {
                bannerAd = new NativeExpressAdView(activityRef.get().getApplicationContext());
                bannerAd.setAdSize(adSize);
                bannerAd.setAdUnitId(bannerUnitId);
                container.addView(bannerAd);
            }

            if (bannerAd != null) {
                bannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // Collapses the banner instead of removing it, so resumeBanner can restore
                        // it later.
                        hideBanner();
                    }
                });

                bannerAd.loadAd(buildAdRequest());
            }
        }
    }

    private void hideBanner() {
        ViewGroup.LayoutParams params = bannerAd.getLayoutParams();
        params.height = 0;
        bannerAd.setLayoutParams(params);
    }

    private void showBanner() {
        ViewGroup.LayoutParams params = bannerAd.getLayoutParams();
        // AdSize is in dp and getHeightInPixels converts it, e.g. 80 dp at density 2 gives 160 px.
        params.height = adSize.getHeightInPixels(activityRef.get());
        bannerAd.setLayoutParams(params);
    }

    private AdRequest buildAdRequest() {
        AdRequest.Builder reqBuilder = new AdRequest.Builder();
        timber.log.Timber.d("Creating ad request...");
        timber.log.Timber.d("How many test devices are available? %d", config.getTestDevices().size());

        // Every id from config is registered, so those devices receive test ads.
        for (String testDevice : config.getTestDevices()) {
            reqBuilder.addTestDevice(testDevice);
        }

        return reqBuilder.build();
    }

    /**
     * Each call replaces any earlier InterstitialAd, and the new one has no listener until a show
     * method sets one.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(activityRef.get().getApplicationContext());
        interstitialAd.setAdUnitId(interstitialUnitId);
        interstitialAd.loadAd(buildAdRequest());
    }

    private void showInterstitial(boolean watchFirstSkip) {
        interstitialAd.show();
        // Both callers pass true, so each show records the time that the protection check later
        // compares against.
        if (watchFirstSkip)
            prefs.setLastInterstitialTime(System.currentTimeMillis());
    }

    private void setInterstitialListener() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests the next ad as soon as this one closes and drops the listener, which is
                // set again on the next show.
                interstitialAd.loadAd(buildAdRequest());
                resetCounter();
                interstitialAd.setAdListener(null);
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                timber.log.Timber.d("Mediation className : %s", interstitialAd.getMediationAdapterClassName());
            }
        });
    }

    public boolean showInterstitialIfReady(double points) {
        // Order matters: shouldShowInterstitial adds and saves the points, and it runs only when
        // the three checks before it pass. It runs even when the ad then proves not loaded, so
        // points keep building up.
        if (config.canShowAds() &&
                config.isAdsEnabled() &&
                interstitialAd != null &&
                shouldShowInterstitial(points) &&
                interstitialAd.isLoaded()) {

            setInterstitialListener();
            showInterstitial(true);
            return true;
        }
        return false;
    }

    /**
     * callback.onFinished is called once either way: at once when no ad is shown, or when the
     * shown ad closes.
     */
    public void showInterstitialWithCallback(double points, final boolean watchFirstSkip, final Callback callback) {
        if (config.canShowAds() &&
                config.isAdsEnabled() &&
                interstitialAd != null &&
                shouldShowInterstitial(points) &&
                interstitialAd.isLoaded()) {

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The next ad is requested here only with watchFirstSkip. The flag does not
                    // change the recorded time, since showInterstitial is always given true.
                    if (watchFirstSkip)
                        interstitialAd.loadAd(buildAdRequest());
                    resetCounter();
                    callback.onFinished();
                    super.onAdClosed();
                    interstitialAd.setAdListener(null);
                }
            });

            showInterstitial(true);
        } else {
            callback.onFinished();
        }
    }

    /**
     * Points return to 0 after every closed interstitial, and with random thresholds a fresh
     * target is stored for the next round.
     */
    private void resetCounter() {
        prefs.setPoints(0d);
        if (config.isRandomThreshold())
            pickNextThreshold(config.getRandomMin(), config.getRandomMax());
    }

    private int getInterstitialThreshold() {
        // The value handed to prefs is the random minimum when random thresholds are on, otherwise
        // the fixed threshold.
        return prefs.getThreshold(config.isRandomThreshold() ?
                config.getRandomMin() :
                config.getThreshold());
    }

    // Random threshold between min and max, both inclusive
    private void pickNextThreshold(int min, int max) {
        // For min 3 and max 5, Math.random() scales to [0, 3), adding 3 gives [3, 6), and the int
        // cast truncates that to 3, 4 or 5.
        int number = (int) (Math.random() * (max - (min - 1)) + min);
        timber.log.Timber.d("Next random number to show ads : %d", number);
        prefs.setThreshold(number);
    }

    private boolean shouldShowInterstitial(double points) {
        // Adds the new points to the stored total and rounds to one decimal before saving, e.g. a
        // stored 2.0 plus 0.5 saves 2.5.
        points = roundTo(prefs.getPoints() + points, 1);
        prefs.setPoints(points);

        timber.log.Timber.d("Current points to show interstitial : %f of %d", points, getInterstitialThreshold());

        // With a threshold of 5, a total of 4.9 returns false and 5.0 returns true, provided the
        // protection window has passed.
        return config.isInterstitialEnabled() &&
                points >= getInterstitialThreshold() &&
                (!config.isProtectionEnabled() ||
                        secondsSinceLastInterstitial() > config.getProtectionSeconds());
    }

    private long secondsSinceLastInterstitial() {
        // toSeconds truncates, so 60,999 ms counts as 60 s. With a protection of 60 s, the strict
        // > in shouldShowInterstitial therefore needs at least 61,000 ms.
        long secondsSinceLast = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - getLastInterstitialTime());
        timber.log.Timber.d("Seconds since last interstitial : %d ; Protection time : %d", secondsSinceLast, config.getProtectionSeconds());
        return secondsSinceLast;
    }

    private long getLastInterstitialTime() {
        return prefs.getLastInterstitialTime();
    }

    public void resumeBanner() {

        if (bannerAd != null) {

            // Checked on every resume, so a change in canShowAds or isAdsEnabled shows or
            // collapses the banner.
            if (config.canShowAds() && config.isAdsEnabled()) {
                showBanner();
                bannerAd.resume();
            } else {
                hideBanner();
            }

        }
    }

    public void pauseBanner() {
        if (bannerAd != null)
            bannerAd.pause();
    }

    public void destroyBanner() {
        if (bannerAd != null)
            bannerAd.destroy();
    }

    private double roundTo(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        // new BigDecimal(double) keeps the exact binary value, so a half that the double stores
        // slightly low rounds down; 1.25 is exact and rounds up to 1.3.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public static class Builder {
        private Activity activity;
        private String interstitialUnitId;

        private int containerId;
        private AdSize adSize;
        private String bannerUnitId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBanner(int containerId, int bannerUnitId) {
            this.containerId = containerId;
            this.bannerUnitId = this.activity.getString(bannerUnitId);
            // Width -1 is the SDK's full-width value and height 80 is in dp, so the banner spans
            // its container.
            this.adSize = new AdSize(-1, 80);

            return this;
        }

        /**
         * Without this call interstitialUnitId stays null and loadAds skips the interstitial.
         */
        public Builder setInterstitialUnitId(int interstitialId) {
            interstitialUnitId = activity.getString(interstitialId);
            return this;
        }

        public AdController build() {
            return new AdController(this);
        }
    }

    public interface Callback {
        void onFinished();
    }

}
