// Stand-in for AdMob's (pre-v20 API) MobileAds: the served SDK needs Google Play services, which cannot run here.
package com.google.android.gms.ads;

import android.content.Context;

/** Nothing to start: the stand-in ads need no SDK set-up. */
public class MobileAds {
    public static void initialize(Context context) {}

    public static void initialize(Context context, String applicationCode) {}
}
