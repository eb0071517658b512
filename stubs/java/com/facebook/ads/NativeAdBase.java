// Stand-in for Audience Network's NativeAdBase: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Loads on the main looper; the registered views report taps to onAdClicked until unregisterView(). */
public abstract class NativeAdBase implements Ad {
    final String placementId;
    NativeAdListener listener;
    final List<View> registered = new ArrayList<>();

    NativeAdBase(Context context, String placementId) { this.placementId = placementId; }

    public void setAdListener(NativeAdListener listener) { this.listener = listener; }

    @Override public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) listener.onError(this, new AdError(1001, "No fill"));
            } else if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public void unregisterView() {
        for (View view : registered) view.setOnClickListener(null);
        registered.clear();
    }

    public String getAdvertiserName() { return "Ad"; }

    public String getAdBodyText() { return ""; }

    public String getAdSocialContext() { return ""; }

    public boolean hasCallToAction() { return true; }

    public String getAdCallToAction() { return "Open"; }

    public String getSponsoredTranslation() { return "Sponsored"; }
}
