// Stand-in for Audience Network's AudienceNetworkAds: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

import android.app.Application;
import android.content.Context;

/** initialize() has nothing to start: the stand-in ads need no SDK set-up. */
public final class AudienceNetworkAds {
    public static void initialize(Context context) {}

    /** True in the SDK's own ":adnw" process, where the app should skip its own start-up work. */
    public static boolean isInAdsProcess(Context context) {
        String process = Application.getProcessName();
        return process != null && process.endsWith(":adnw");
    }
}
