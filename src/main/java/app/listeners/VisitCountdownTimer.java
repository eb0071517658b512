package app.listeners;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.pririto.allinonenewsapp.Activity.VisitActivity;

public final class VisitCountdownTimer extends CountDownTimer {
    public final VisitActivity activity;

    @Override public void onFinish() {
        activity.timerFinished = true;
        Toast.makeText(activity, "TAP AND PERFORM ACTION", Toast.LENGTH_SHORT).show();
    }

    @Override public void onTick(long millisUntilFinished) {
        activity.timerFinished = false;
        Toast.makeText(activity, "WAIT, DON'T TAP ON AD", Toast.LENGTH_SHORT).show();
    }

    public VisitCountdownTimer(VisitActivity visitActivity, long durationMillis,
            long intervalMillis) {
        super(durationMillis, intervalMillis);
        this.activity = visitActivity;
    }
}
