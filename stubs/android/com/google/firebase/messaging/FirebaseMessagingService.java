// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service. A message is
// handed to onMessageReceived by whoever delivers it, either directly or by starting the service
// with an Intent whose string extras are the message data (a plain notification message carries
// NOTIFICATION_TITLE / NOTIFICATION_BODY extras instead).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String NOTIFICATION_TITLE = "notification_title";
    public static final String NOTIFICATION_BODY = "notification_body";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            Map<String, String> data = new LinkedHashMap<>();
            RemoteMessage.Notification notification = null;
            if (extras.containsKey(NOTIFICATION_TITLE) || extras.containsKey(NOTIFICATION_BODY)) {
                notification = new RemoteMessage.Notification(
                        extras.getString(NOTIFICATION_TITLE), extras.getString(NOTIFICATION_BODY));
            }
            for (String key : extras.keySet()) {
                if (NOTIFICATION_TITLE.equals(key) || NOTIFICATION_BODY.equals(key)) continue;
                Object value = extras.get(key);
                if (value != null) data.put(key, value.toString());
            }
            // This runs onMessageReceived on the main thread, unlike Firebase, which calls it on a
            // background thread.
            onMessageReceived(new RemoteMessage(data, notification));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
