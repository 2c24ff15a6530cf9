/*
 * Holds one process-wide set of ad switches and numbers behind a static instance: init starts the
 * Mobile Ads SDK and marks the instance ready, and setSettings swaps in an immutable Settings
 * object built through its Builder. Every getter reads the current Settings at call time, so
 * callers see a replacement on their next read without fetching the instance again. Readiness and
 * the switches are kept apart: canShowAds reports only whether init ran, while the enabled flags
 * come from whichever Settings was set last.
 */
package com.sybefen.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ad settings that AdController reads. Ads can show only once init has run; until settings
 * are given, every ad is off.
 */
public class AdConfig {

    /**
     * Created eagerly at class load, so getInstance never returns null and init can mark it before
     * anyone asks for it.
     */
    private static final AdConfig instance = new AdConfig();

    private boolean initialized;
    /**
     * The starting Settings come from a Builder with no setters called, so every flag is false,
     * every number is 0 and the test device list is empty.
     */
    private Settings settings = new Settings.Builder(null).build();

    /**
     * Must run before canShowAds can return true; nothing here resets the flag, so once set it
     * stays set for the process.
     */
    public static void init(Context context, String appId) {
        MobileAds.initialize(context, appId);
        instance.initialized = true;
    }

    public static AdConfig getInstance() {
        return instance;
    }

    /**
     * Replaces the whole Settings object at once rather than field by field, so a reader never
     * mixes values from two builds; passing null makes every getter below throw.
     */
    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public boolean canShowAds() {
        return initialized;
    }

    public boolean isAdsEnabled() {
        return settings.adsEnabled;
    }

    public boolean isBannerEnabled() {
        return settings.bannerEnabled;
    }

    public boolean isInterstitialEnabled() {
        return settings.interstitialEnabled;
    }

    public int getThreshold() {
        return settings.threshold;
    }

    public boolean isRandomThreshold() {
        return settings.randomThreshold;
    }

    public int getRandomMin() {
        return settings.randomMin;
    }

    public int getRandomMax() {
        return settings.randomMax;
    }

    public boolean isProtectionEnabled() {
        return settings.protectionEnabled;
    }

    public int getProtectionSeconds() {
        return settings.protectionSeconds;
    }

    public List<String> getTestDevices() {
        return settings.testDevices;
    }

    public static class Settings {
        private final boolean adsEnabled;
        private final boolean bannerEnabled;
        private final boolean interstitialEnabled;
        private final int threshold;
        private final boolean randomThreshold;
        private final int randomMin;
        private final int randomMax;
        private final boolean protectionEnabled;
        private final int protectionSeconds;
        private final List<String> testDevices;

        /**
         * Copies each Builder field once, so later Builder calls do not reach this object, except
         * testDevices, which shares the list the Builder held.
         */
        private Settings(Builder builder) {
            adsEnabled = builder.adsEnabled;
            bannerEnabled = builder.bannerEnabled;
            interstitialEnabled = builder.interstitialEnabled;
            threshold = builder.threshold;
            randomThreshold = builder.randomThreshold;
            randomMin = builder.randomMin;
            randomMax = builder.randomMax;
            protectionEnabled = builder.protectionEnabled;
            protectionSeconds = builder.protectionSeconds;
            testDevices = builder.testDevices;
        }

        public static class Builder {
            private boolean adsEnabled;
            private boolean bannerEnabled;
            private boolean interstitialEnabled;
            private int threshold;
            private boolean randomThreshold;
            private int randomMin;
            private int randomMax;
            private boolean protectionEnabled;
            private int protectionSeconds;
            private List<String> testDevices = Collections.emptyList();

            /**
             * The context is accepted but never used; passing null, as the default Settings does,
             * works.
             */
            public Builder(Context context) {
            }

            public Builder setAdsEnabled(boolean enabled) {
                adsEnabled = enabled;
                return this;
            }

            public Builder setBannerEnabled(boolean enabled) {
                bannerEnabled = enabled;
                return this;
            }

            public Builder setInterstitialEnabled(boolean enabled) {
                interstitialEnabled = enabled;
                return this;
            }

            public Builder setThreshold(int points) {
                threshold = points;
                return this;
            }

            /**
             * Stores the switch and both bounds together, keeping the bounds even when the switch
             * is false. Example: setRandomThreshold(true, 2, 4) makes isRandomThreshold true,
             * getRandomMin 2 and getRandomMax 4.
             */
            public Builder setRandomThreshold(boolean enabled, int min, int max) {
                randomThreshold = enabled;
                randomMin = min;
                randomMax = max;
                return this;
            }

            public Builder setProtection(boolean enabled, int seconds) {
                protectionEnabled = enabled;
                protectionSeconds = seconds;
                return this;
            }

            /**
             * Arrays.asList wraps the given array in a fixed-size list backed by it, so later
             * writes to that array show through getTestDevices; a null array throws here.
             */
            public Builder setTestDevices(String[] devices) {
                testDevices = Arrays.asList(devices);
                return this;
            }

            public Settings build() {
                return new Settings(this);
            }
        }
    }
}
