/*
 * Runs against the InternetApp instance that Robolectric creates from the manifest and checks
 * three things it sets up at start. These are the ad config built from remote defaults, a Timber
 * tree that forwards debug and higher logs, and push message handling that posts a notification
 * and logs two events.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.sybefen.ads.AdConfig;
import com.sybefen.fcm.FcmManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

/** The host creates InternetApp. */
@RunWith(RobolectricTestRunner.class)
public class InternetAppTest {

    @Test
    public void startBuildsAdConfigFromRemoteDefaultsAndRebuildsItAfterFetch() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof InternetApp);
        AdConfig config = AdConfig.getInstance();
        // The fetch's listener has not run yet: a config set now is replaced once it does.
        config.setSettings(new AdConfig.Settings.Builder(RuntimeEnvironment.getApplication()).build());
        shadowOf(Looper.getMainLooper()).idle();

        // canShowAds being true shows that init ran during app start, apart from which settings
        // are in place.
        assertTrue(config.canShowAds());
        assertTrue(config.isAdsEnabled());
        assertTrue(config.isBannerEnabled());
        assertTrue(config.isInterstitialEnabled());
        assertEquals(3, config.getThreshold());
        assertFalse(config.isRandomThreshold());
        assertEquals(2, config.getRandomMin());
        assertEquals(5, config.getRandomMax());
        assertTrue(config.isProtectionEnabled());
        assertEquals(60, config.getProtectionSeconds());
        assertEquals(Collections.singletonList("TEST_DEVICE_EMULATOR"), config.getTestDevices());
    }

    @Test
    public void timberSendsDebugAndAboveToCrashlytics() {
        Exception failure = new IllegalStateException("boom");
        // The error, with its throwable, should reach the forwarding tag as "[Net] : timeout"
        // carrying the same exception object; the verbose line should not reach it at all.
        Timber.tag("Net").e(failure, "timeout");
        Timber.tag("Net").v("verbose");

        boolean message = false;
        boolean exception = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            message |= item.msg.startsWith("[Net] : timeout");
            exception |= item.throwable == failure;
            assertFalse(item.msg.contains("verbose"));
        }
        assertTrue(message);
        assertTrue(exception);
    }

    @Test
    public void pushMessageLogsReceivedThenShownEvents() {
        Context app = RuntimeEnvironment.getApplication();
        FcmManager.getInstance(app).onMessage("promo", "Nuevo truco", "Ya disponible");

        // Only the first posted notification is checked, by its title extra.
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Nuevo truco", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Both events carry the same attributes: the first onMessage argument as Collapse-Key, the
        // locale, and the SDK level of the running platform.
        String attributes = " {Collapse-Key=promo, Locale=en, SDK Version=" + Build.VERSION.SDK_INT + "}";
        assertEquals(Arrays.asList("FCM Message Received" + attributes, "FCM Notification Shown" + attributes),
                ShadowLog.getLogsForTag("Answers").stream().map(item -> item.msg).collect(Collectors.toList()));
    }
}
