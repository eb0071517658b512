// Stand-in for Audience Network's AdChoicesView: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows the "AdChoices" label beside a native ad. */
public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        TextView label = new TextView(context);
        label.setText("AdChoices");
        addView(label);
    }
}
