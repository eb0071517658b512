// Stand-in for AdMob's (pre-v20 API) banner AdView: the served SDK needs Google Play services, which cannot run here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows an "Ad" placeholder once loaded; a tap on it is reported to onAdClicked. */
public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        // Only a missing size throws here; a missing or empty ad unit ID reaches onAdFailedToLoad
        // instead, unlike AdMob, whose loadAd throws for either one.
        if (adSize == null) throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            if (getChildCount() == 0) {
                TextView label = new TextView(getContext());
                label.setText("Ad");
                label.setGravity(Gravity.CENTER);
                int height = adSize.getHeight() > 0 ? adSize.getHeight() : 50;
                addView(label, LayoutParams.MATCH_PARENT, (int) (height * getResources().getDisplayMetrics().density));
            }
            if (listener != null) listener.onAdLoaded();
        });
    }
}
