// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: a topic subscription succeeds at once;
// nothing is sent to a messaging server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Task.forResult(null);
    }
}
