// Stand-in for Firebase's FirebaseMessagingService: the served SDK needs Google Play services and Google's servers.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Messages are handed in by calling onMessageReceived, as the real service does for each push. */
public class FirebaseMessagingService extends Service {
    @Override public IBinder onBind(Intent intent) { return null; }

    public void onMessageReceived(RemoteMessage message) {}
}
