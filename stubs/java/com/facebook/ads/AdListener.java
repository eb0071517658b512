// Stand-in for Audience Network's AdListener: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
