package app.listeners;

import android.view.View;
import android.widget.Button;

import app.ViewIds;
import com.pririto.allinonenewsapp.Activity.VisitActivity;
import kotlin.jvm.internal.Intrinsics;

public final class VisitNextClickListener implements View.OnClickListener {
    public final VisitActivity activity;


    @Override public final void onClick(View view) {
        Button button = (Button) activity.findCachedView(ViewIds.btn_next_impression);
        Intrinsics.checkNotNullExpressionValue(button, "btn_next_impression");
        button.setVisibility(View.GONE);
        activity.loadInterstitial();
    }

    public VisitNextClickListener(VisitActivity activity) {
        this.activity = activity;
    }
}
