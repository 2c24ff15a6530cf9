package com.talvovan.internet.gratis;

import android.app.Application;

import com.trucointernetgratis.R;

/**
 * Wires Safeguard, generics, FCM and ads from onCreate, in that order.
 */
public class GratisApplication extends Application {

    /**
     * Static and assigned in onCreate. Every init method below dereferences it.
     */
    protected static com.google.firebase.b.a_2 remoteConfig;

    private void initSafeguard() {
        c.a.a_2.PmAsRCu4EZ37qeooPPW("Default initialization : Safeguard");

        com.sybefen.safeguard.b_2.PmAsRCu4EZ37qeooPPW()
                .PmAsRCu4EZ37qeooPPW(this);
    }

    protected void initRemoteDefaults() {
        remoteConfig.PmAsRCu4EZ37qeooPPW(R.xml.remote_defaults);
    }

    /**
     * Only on a successful task does it call the remote config and then rebuild the ad config. On
     * failure, the config built in initAds stays in place.
     */
    protected void fetchRemoteConfig() {
        remoteConfig.qj7l1zlQ0oYsOzzdcZr2().PmAsRCu4EZ37qeooPPW(new com.google.android.gms.b.a_2<Void>() {
            @Override
            public void PmAsRCu4EZ37qeooPPW(com.google.android.gms.b.e<Void> task) {
                if (task.PmAsRCu4EZ37qeooPPW()) {
                    remoteConfig.pDmbEQWdxEBL8gTGXNeT();
                    initAdConfig();
                }
            }
        });
    }

    /**
     * The (int) casts narrow the remote numbers, so keep these keys within int range.
     */
    protected void initAdConfig() {
        com.sybefen.a.c_2.a_2 adConfigFromRemote = new com.sybefen.a.c_2.a_2.a_3(this)
                .PmAsRCu4EZ37qeooPPW(remoteConfig.pDmbEQWdxEBL8gTGXNeT("ads_enabled"))
                .pDmbEQWdxEBL8gTGXNeT(remoteConfig.pDmbEQWdxEBL8gTGXNeT("ads_natives_enabled"))
                .qj7l1zlQ0oYsOzzdcZr2(remoteConfig.pDmbEQWdxEBL8gTGXNeT("ads_interstitials_enabled"))
                .pDmbEQWdxEBL8gTGXNeT((int) remoteConfig.PmAsRCu4EZ37qeooPPW("ads_show_interstitial_every"))
                .PmAsRCu4EZ37qeooPPW(remoteConfig.pDmbEQWdxEBL8gTGXNeT("ads_interstitial_random_mode"), (int) remoteConfig.PmAsRCu4EZ37qeooPPW("ads_interstitial_random_min"), (int) remoteConfig.PmAsRCu4EZ37qeooPPW("ads_interstitial_random_max"))
                .PmAsRCu4EZ37qeooPPW(remoteConfig.pDmbEQWdxEBL8gTGXNeT("ads_time_protection_enabled"), (int) remoteConfig.PmAsRCu4EZ37qeooPPW("ads_time_protection_seconds"))
                .PmAsRCu4EZ37qeooPPW(getResources().getStringArray(R.array.test_devices))
                .PmAsRCu4EZ37qeooPPW();

        com.sybefen.a.c_2.PmAsRCu4EZ37qeooPPW().PmAsRCu4EZ37qeooPPW(adConfigFromRemote);
    }

    protected void initAds() {
        c.a.a_2.PmAsRCu4EZ37qeooPPW("Default initialization : Ads");

        com.sybefen.a.c_2.PmAsRCu4EZ37qeooPPW(this, getString(R.string.APP_ID));
        // The first build uses the defaults from R.xml.remote_defaults. fetchRemoteConfig rebuilds
        // it after a successful fetch.
        initAdConfig();
        fetchRemoteConfig();
    }

    protected void initFcm() {
        c.a.a_2.PmAsRCu4EZ37qeooPPW("Default initialization : FCM");

        com.sybefen.fcm.b_2
                .PmAsRCu4EZ37qeooPPW(this)
                .PmAsRCu4EZ37qeooPPW();
    }


    void initGenerics() {
        c.a.a_2.PmAsRCu4EZ37qeooPPW("Default initialization : Generics");

        com.sybefen.generics.c.e
                .PmAsRCu4EZ37qeooPPW(this)
                .PmAsRCu4EZ37qeooPPW();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede every init call, since initRemoteDefaults and initAdConfig use this field.
        remoteConfig = com.google.firebase.b.a_2.PmAsRCu4EZ37qeooPPW();
        // Defaults are loaded before initAds, so the first initAdConfig reads the XML values.
        initRemoteDefaults();
        remoteConfig.pDmbEQWdxEBL8gTGXNeT();

        initSafeguard();
        initGenerics();
        initFcm();
        initAds();

        remoteConfig.qj7l1zlQ0oYsOzzdcZr2();
    }
}
