package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import app.ads.AppUtils;
import com.pririto.allinonenewsapp.Activity.VisitActivity;
import com.pririto.allinonenewsapp.Model.TaskDetailDataResponse;
import com.pririto.allinonenewsapp.Model.TaskDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;

public final class VisitAdListener extends AdListener {
    public final VisitActivity activity;

    @Override public void onAdFailedToLoad(int i) {
        Toast.makeText(this.activity, "Ad loading error, Please try after some time", Toast.LENGTH_LONG)
                .show();
    }

    @Override public void onAdClosed() {
        activity.adSeen = true;
        if (!activity.timerFinished) {
            CountDownTimer countDownTimer = activity.timer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override public void onAdClicked() {
        if (!activity.tapRequired) {
            if (activity.getCommon().getDecryptedPref(activity, "admob_intrestrial" + activity.getCurDate()) != null) {
                activity.getCommon().putEncryptedPref(activity, "admob_intrestrial" + activity.getCurDate(),
                        "1");
            } else {
                activity.getCommon().putEncryptedPref(activity, "admob_intrestrial" + activity.getCurDate(),
                        "0");
            }
            activity.adSeen = true;
            return;
        }
        CountDownTimer countDownTimer = activity.timer;
        if (countDownTimer != null) {
            if (countDownTimer == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            countDownTimer.cancel();
        }
        activity.adSeen = false;
        AppUtils common = activity.getCommon();
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue((Object) applicationContext, "applicationContext");
        common.putEncryptedPref(applicationContext, activity.timeStampKey,
                Long.valueOf(new Date().getTime()));
        TaskDetailDataResponse taskDetailDataResponse = activity.taskDetailResponse;
        if (taskDetailDataResponse == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ArrayList<TaskDetails> data = taskDetailDataResponse.getData();
        if (data == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        TaskDetails taskDetails = data.get(activity.taskIndex);
        if (!Intrinsics.areEqual((Object) taskDetails.getTotal_installs(), (Object) "0")) {
            activity.getCommon().updateCount(activity, "app_count");
            activity.completeVisit((Activity) activity);
        }
    }

    @Override public void onAdLoaded() {
        InterstitialAd interstitialAd = activity.admobInterstitial;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            InterstitialAd loadedAd = activity.admobInterstitial;
            if (loadedAd == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            loadedAd.show();
            if (activity.common == null) {
                Intrinsics.throwUninitializedPropertyAccessException("common");
                throw null;
            } else if (activity.common.getDecryptedPref(activity, "inter_load_only") != null) {
                if (activity.common == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("common");
                    throw null;
                }
                activity.common.putEncryptedPref(activity, "inter_load_only_timer", true);
            }
        }
    }

    @Override public void onAdOpened() {
        if (activity.tapRequired) {
            VisitActivity.startAdTimer(activity);
        }
    }

    public VisitAdListener(VisitActivity visitActivity) {
        this.activity = visitActivity;
    }
}
