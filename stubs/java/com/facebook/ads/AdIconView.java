// Stand-in for Audience Network's AdIconView: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A frame showing an "Ad" placeholder where the ad's icon would be. */
public class AdIconView extends FrameLayout {
    public AdIconView(Context context) { this(context, null); }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
