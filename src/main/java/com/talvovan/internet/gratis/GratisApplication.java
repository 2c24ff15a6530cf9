/*
 * Sets up app-wide services once per process and makes the ad settings follow Firebase Remote
 * Config. onCreate stores the shared remoteConfig, loads XML defaults and activates values fetched
 * in an earlier run. It then starts Safeguard, Generics, FCM and ads in that order. initAds builds
 * the ad settings from the current values at once and again after a successful fetch, so a first
 * launch uses the defaults until fetched values arrive.
 */
package com.talvovan.internet.gratis;

import android.app.Application;

import com.trucointernetgratis.R;

public class GratisApplication extends Application {

    /**
     * Static so the fetch callback and the init methods share one instance. It is null until
     * onCreate sets it, so every method that reads it must run after that.
     */
    protected static com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    private void initSafeguard() {
        timber.log.Timber.d("Default initialization : Safeguard");

        com.sybefen.safeguard.Safeguard.getInstance()
                .init(this);
    }

    protected void initRemoteDefaults() {
        remoteConfig.setDefaults(R.xml.remote_defaults);
    }

    protected void fetchRemoteConfig() {
        remoteConfig.fetch().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                // Fetched values take effect only after activateFetched, so the ad settings are
                // rebuilt after activation. A failed fetch keeps the current settings.
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                    initAdConfig();
                }
            }
        });
    }

    protected void initAdConfig() {
        com.sybefen.ads.AdConfig.Settings adConfigFromRemote = new com.sybefen.ads.AdConfig.Settings.Builder(this)
                .setAdsEnabled(remoteConfig.getBoolean("ads_enabled"))
                .setBannerEnabled(remoteConfig.getBoolean("ads_natives_enabled"))
                .setInterstitialEnabled(remoteConfig.getBoolean("ads_interstitials_enabled"))
                .setThreshold((int) remoteConfig.getLong("ads_show_interstitial_every"))
                .setRandomThreshold(remoteConfig.getBoolean("ads_interstitial_random_mode"), (int) remoteConfig.getLong("ads_interstitial_random_min"), (int) remoteConfig.getLong("ads_interstitial_random_max"))
                .setProtection(remoteConfig.getBoolean("ads_time_protection_enabled"), (int) remoteConfig.getLong("ads_time_protection_seconds"))
                .setTestDevices(getResources().getStringArray(R.array.test_devices))
                .build();

        com.sybefen.ads.AdConfig.getInstance().setSettings(adConfigFromRemote);
    }

    protected void initAds() {
        timber.log.Timber.d("Default initialization : Ads");

        com.sybefen.ads.AdConfig.init(this, getString(R.string.APP_ID));
        initAdConfig();
        fetchRemoteConfig();
    }

    protected void initFcm() {
        timber.log.Timber.d("Default initialization : FCM");

        com.sybefen.fcm.FcmManager
                .getInstance(this)
                .init();
    }


    void initGenerics() {
        timber.log.Timber.d("Default initialization : Generics");

        com.sybefen.generics.Generics
                .with(this)
                .init();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        initRemoteDefaults();
        // Activating before the init calls lets initAds below already see values from a previous
        // fetch.
        remoteConfig.activateFetched();

        initSafeguard();
        initGenerics();
        initFcm();
        initAds();

        // This second fetch has no listener; its values apply at the next activateFetched.
        remoteConfig.fetch();
    }
}
