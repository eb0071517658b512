// Stand-in for Audience Network's NativeAdListener: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
