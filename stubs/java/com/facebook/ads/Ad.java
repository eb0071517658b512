// Stand-in for Audience Network's Ad: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
