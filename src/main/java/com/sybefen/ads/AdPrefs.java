/*
 * Reads and writes three ad counters in the private preferences file named "ads". Each getInstance
 * call makes a new wrapper, but all wrappers share that one file, and every setter uses apply, so
 * the new value is readable at once while the disk write happens in the background.
 */
package com.sybefen.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad counters that outlive the process: points gathered, the current threshold and the time
 * of the last interstitial.
 */
public class AdPrefs {

    private static final String POINTS = "points";
    private static final String THRESHOLD = "threshold";
    private static final String LAST_INTERSTITIAL_TIME = "last_interstitial_time";

    private final SharedPreferences prefs;

    private AdPrefs(Context context) {
        prefs = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    public static AdPrefs getInstance(Context context) {
        return new AdPrefs(context);
    }

    public double getPoints() {
        // SharedPreferences has no double type, so points are kept as the raw bits of the double
        // in a long; with nothing stored, the default bits decode back to 0.0.
        return Double.longBitsToDouble(prefs.getLong(POINTS, Double.doubleToLongBits(0d)));
    }

    public void setPoints(double points) {
        prefs.edit().putLong(POINTS, Double.doubleToLongBits(points)).apply();
    }

    public int getThreshold(int defaultThreshold) {
        return prefs.getInt(THRESHOLD, defaultThreshold);
    }

    public void setThreshold(int threshold) {
        prefs.edit().putInt(THRESHOLD, threshold).apply();
    }

    public long getLastInterstitialTime() {
        return prefs.getLong(LAST_INTERSTITIAL_TIME, 0L);
    }

    public void setLastInterstitialTime(long time) {
        prefs.edit().putLong(LAST_INTERSTITIAL_TIME, time).apply();
    }
}
