// Stand-in for Audience Network's NativeAd: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) { super(context, placementId); }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        unregisterView();
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(this); });
            registered.add(clickable);
        }
    }
}
