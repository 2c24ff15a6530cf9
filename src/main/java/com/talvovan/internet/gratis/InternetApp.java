/*
 * Application subclass that sets up crash reporting and log forwarding before the parent's
 * startup. It also replaces the parent's FCM setup with a listener that reports each received
 * message and each shown notification as a custom analytics event. Each event is tagged with the
 * collapse key, device language and SDK level.
 */
package com.talvovan.internet.gratis;

import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sybefen.fcm.FcmManager;
import com.sybefen.fcm.listener.FcmListener;

public class InternetApp extends GratisApplication {

    @Override
    protected void initFcm() {
        timber.log.Timber.i("Override initialization : FCM");

        FcmManager.getInstance(this)
                .setListener(new FcmListener() {
            @Override
            public void onMessageReceived(String collapseKey) {
                logFcmEvent("FCM Message Received", collapseKey);
            }

            @Override
            public void onNotificationShown(String collapseKey) {
                logFcmEvent("FCM Notification Shown", collapseKey);
            }

            private void logFcmEvent(String event, String collapseKey) {
                String languageCode;
                // getLocales exists from API 24; older versions read the single locale field.
                // System resources give the device language, not any app-level override.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    languageCode = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
                } else {
                    languageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
                }
                Answers.getInstance()
                        .logCustom(new CustomEvent(event)
                        .putCustomAttribute("Collapse-Key", collapseKey)
                        .putCustomAttribute("Locale", languageCode)
                        .putCustomAttribute("SDK Version", String.valueOf(Build.VERSION.SDK_INT)));
            }
        });
    }


    @Override
    public void onCreate() {
        // Crashlytics and the log tree are set up before super.onCreate, so Timber calls made
        // during the parent's startup are already forwarded.
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());

        timber.log.Timber.plant(new ErrorLogTree());

        super.onCreate();
    }

    /**
     * Logging tree that forwards messages of DEBUG priority and above, together
     * with their throwables, to the reporting library.
     */
    private static class ErrorLogTree extends timber.log.Timber.Tree {
        ErrorLogTree() {
            // The user identifier is read only once, when the tree is built during onCreate.
            Crashlytics.setUserIdentifier(FirebaseInstanceId.getInstance().getToken());
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // VERBOSE messages are dropped; e.g. the Timber.i call in initFcm passes and is logged
            // as "[tag] : message".
            if (priority >= Log.DEBUG) {
                Crashlytics.log("[" + tag + "] : " + message);
                if (t != null) {
                    Crashlytics.logException(t);
                }
            }
        }
    }
}
