// Stand-in for Audience Network's InterstitialAdListener: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
