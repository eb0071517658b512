// Stand-in for Audience Network's banner AdView: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows an "Ad" placeholder once loaded; a tap on it is reported to onAdClicked. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setOnClickListener(v -> { if (listener != null) listener.onAdClicked(this); });
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    @Override public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) listener.onError(this, new AdError(1001, "No fill"));
                return;
            }
            if (getChildCount() == 0) {
                TextView label = new TextView(getContext());
                label.setText("Ad");
                label.setGravity(Gravity.CENTER);
                addView(label, LayoutParams.MATCH_PARENT, (int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
            }
            if (listener != null) listener.onAdLoaded(this);
        });
    }
}
