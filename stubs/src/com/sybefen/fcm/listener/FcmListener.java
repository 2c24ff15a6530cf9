// Stand-in for the maker's FCM library (not served here): told of each push message.
package com.sybefen.fcm.listener;

public interface FcmListener {
    void onMessageReceived(String collapseKey);

    void onNotificationShown(String collapseKey);
}
