// Stand-in for Firebase's FirebaseInstanceIdService: the served SDK needs Google Play services and Google's servers, and it is served at no version.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override public IBinder onBind(Intent intent) { return null; }

    public void onTokenRefresh() {}
}
