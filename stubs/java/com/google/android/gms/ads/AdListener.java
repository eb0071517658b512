// Stand-in for AdMob's (pre-v20 API) AdListener: the served SDK needs Google Play services, which cannot run here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdLoaded() {}

    public void onAdClicked() {}
}
