package com.pririto.allinonenewsapp.Firebase;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Exists only as a subclass of the Firebase instance-ID service and adds no behaviour.
 */
public final class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    // Nothing is done when the token is refreshed.
    @Override
    public void onTokenRefresh() {}
}
