// Stand-in for Firebase's FirebaseInstanceId: the served SDK needs Google Play services and Google's servers.
package com.google.firebase.iid;

import java.util.UUID;

/** Gives one random token for the life of the process. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() { return INSTANCE; }

    public String getToken() { return token; }
}
