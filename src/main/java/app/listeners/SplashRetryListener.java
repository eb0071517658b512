package app.listeners;

import android.view.View;

import com.pririto.allinonenewsapp.Activity.SplashActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SplashRetryListener implements View.OnClickListener {
    public final SplashActivity activity;

    @Override public void onClick(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        activity.checkPermissionsAndProceed();
    }

    public SplashRetryListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
