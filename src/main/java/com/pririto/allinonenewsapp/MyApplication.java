/*
 * Starts the Audience Network ads SDK once per process at application start, before any activity
 * loads ads.
 */
package com.pririto.allinonenewsapp;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public final class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
    }
}
