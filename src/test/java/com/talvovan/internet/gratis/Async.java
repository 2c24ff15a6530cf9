/*
 * Polls a condition while running the main looper: up to 400 rounds of idling and then sleeping 25
 * ms (about 10 seconds), then one last idle so that results posted during the final sleep count
 * before the assert.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for background work (AsyncTasks, HTTP calls) whose results are posted to the main looper. */
final class Async {

    private Async() {
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
