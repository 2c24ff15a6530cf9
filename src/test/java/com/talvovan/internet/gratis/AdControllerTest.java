/*
 * Drives AdController from a SplashActivity and judges interstitials by counting "interstitial
 * shown" messages under the "Ads" log tag and by the callback counter. Each test starts from the
 * config InternetApp builds from its remote defaults (threshold 3, protection on) unless configure
 * replaces it. The prefs wrapper reads the same stored points and threshold that the controller
 * writes.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.sybefen.ads.AdConfig;
import com.sybefen.ads.AdController;
import com.sybefen.ads.AdPrefs;
import com.trucointernetgratis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** When interstitials show and how the banner behaves. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    private SplashActivity splash;
    private AdPrefs prefs;
    private AdController controller;
    private int callbacks;

    @Before
    public void setUp() {
        // Lets the app's remote config fetch rebuild AdConfig before a test changes it.
        shadowOf(Looper.getMainLooper()).idle();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        prefs = AdPrefs.getInstance(splash);
        controller = new AdController.Builder(splash)
                .setInterstitialUnitId(R.string.INTERSTITIAL_UNIT_ID)
                .build();
        controller.loadAds();
    }

    /**
     * Turns banner and interstitial on with a fixed threshold of 3, a random range of 2 to 4 and
     * 60 seconds of protection, leaving only the three switches to the caller.
     */
    private void configure(boolean adsEnabled, boolean random, boolean protection) {
        AdConfig.getInstance().setSettings(new AdConfig.Settings.Builder(splash)
                .setAdsEnabled(adsEnabled)
                .setBannerEnabled(true)
                .setInterstitialEnabled(true)
                .setThreshold(3)
                .setRandomThreshold(random, 2, 4)
                .setProtection(protection, 60)
                .setTestDevices(new String[0])
                .build());
    }

    private void show(double points) {
        // The callback is counted on every call, whether or not an ad shows.
        controller.showInterstitialWithCallback(points, true, () -> callbacks++);
    }

    private static long shown() {
        // Only messages starting with the marker count, so banner lines under the same tag are
        // ignored.
        return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.startsWith("interstitial shown")).count();
    }

    @Test
    public void pointsAddUpRoundedToOneDecimalAndPersist() {
        show(0.1);
        show(0.2);

        // 0.1 + 0.2 as doubles is 0.30000000000000004; an exact 0.3 with zero delta holds only if
        // the sum is rounded to one decimal before it is stored.
        assertEquals(0.3, prefs.getPoints(), 0);
        assertEquals(0, shown());
        assertEquals(2, callbacks);
    }

    @Test
    public void interstitialShowsAtThresholdAndResetsPointsOnClose() {
        // 2.0 is under the default threshold of 3, so only the callback runs; adding 1.0 reaches
        // 3.0, the ad shows and the stored points are back to 0.
        show(2.0);
        assertEquals(0, shown());
        assertEquals(1, callbacks);

        show(1.0);
        assertEquals(1, shown());
        assertEquals(2, callbacks);
        assertEquals(0, prefs.getPoints(), 0);
    }

    @Test
    public void randomThresholdAfterCloseLiesWithinMinMax() {
        configure(true, true, false);
        // Each pass adds 4.0, which meets any threshold from 2 to 4, and protection is off, so
        // every pass shows an ad and draws a new threshold that must stay within the bounds.
        for (int i = 1; i <= 20; i++) {
            assertTrue(controller.showInterstitialIfReady(4.0));
            int threshold = prefs.getThreshold(-1);
            assertTrue("threshold " + threshold, threshold >= 2 && threshold <= 4);
        }
    }

    @Test
    public void protectionHoldsBackASecondInterstitial() {
        // Under the default 60-second protection the second call comes too soon and is refused;
        // once protection is off, 0.5, which is below the threshold of 3 on its own, still shows
        // an ad.
        assertTrue(controller.showInterstitialIfReady(3.0));
        assertFalse(controller.showInterstitialIfReady(3.0));

        configure(true, false, false);
        assertTrue(controller.showInterstitialIfReady(0.5));
    }

    @Test
    public void adsOffShowNothingAndCollapseTheBannerUntilBackOn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View banner = ((ViewGroup) main.get().findViewById(R.id.ads)).getChildAt(0);
        // The banner height is checked after a pause and resume, the point at which it follows the
        // new settings.
        configure(false, false, false);

        show(5.0);
        assertEquals(0, shown());
        assertEquals(1, callbacks);
        main.pause().resume();
        assertEquals(0, banner.getLayoutParams().height);

        configure(true, false, false);
        main.pause().resume();
        // An AdSize width of -1 means full width; only the 80 dp height is compared, converted to
        // pixels for this display.
        assertEquals(new AdSize(-1, 80).getHeightInPixels(splash), banner.getLayoutParams().height);
    }

    @Test
    public void bannerSitsInAdsContainerAndFollowsTheActivity() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(((ViewGroup) main.get().findViewById(R.id.ads)).getChildAt(0) instanceof NativeExpressAdView);

        main.pause().stop().destroy();

        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.startsWith("banner paused")));
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.startsWith("banner destroyed")));
    }
}
