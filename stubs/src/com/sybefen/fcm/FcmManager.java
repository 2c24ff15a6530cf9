// Stand-in for the maker's FCM library (not served here): takes a push message as the push
// service hands it, posts it as a notification and tells the listener.
package com.sybefen.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sybefen.fcm.listener.FcmListener;

public class FcmManager {

    private static final String CHANNEL_ID = "fcm";
    private static FcmManager instance;

    private final Context context;
    private FcmListener listener;
    private int notificationId;

    private FcmManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FcmManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FcmManager(context);
        }
        return instance;
    }

    public void init() {
        Log.i("FCM", "token " + FirebaseInstanceId.getInstance().getToken());
    }

    public void setListener(FcmListener listener) {
        this.listener = listener;
    }

    public void onMessage(String collapseKey, String title, String body) {
        if (listener != null) {
            listener.onMessageReceived(collapseKey);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        manager.notify(++notificationId, builder
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .build());
        if (listener != null) {
            listener.onNotificationShown(collapseKey);
        }
    }
}
