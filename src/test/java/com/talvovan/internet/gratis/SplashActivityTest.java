/*
 * Taps the splash's button and checks three things: exactly one interstitial is logged as shown
 * under the Ads tag, MainActivity is started with clear-top and single-top, and the splash
 * finishes.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.trucointernetgratis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The launcher's splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void tapShowsInterstitialThenOpensMainAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.angry_btn).performClick();

        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream()
                .filter(item -> item.msg.startsWith("interstitial shown")).count());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals on the whole flag set means any further flag on the intent also fails the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(splash.isFinishing());
    }
}
