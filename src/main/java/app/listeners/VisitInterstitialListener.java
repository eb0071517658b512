package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import app.ads.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pririto.allinonenewsapp.Activity.VisitActivity;
import com.pririto.allinonenewsapp.Model.TaskDetailDataResponse;
import com.pririto.allinonenewsapp.Model.TaskDetails;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;

public final class VisitInterstitialListener implements InterstitialAdListener {
    public final VisitActivity activity;

    @Override public void onAdClicked(Ad ad) {
        if (ad == null) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            throw null;
        }
        if (!activity.tapRequired) {
            if (activity.getCommon().getDecryptedPref(activity, "fb_intrestrial" + activity.getCurDate()) != null) {
                activity.getCommon().putEncryptedPref(activity, "fb_intrestrial" + activity.getCurDate(), "1");
            } else {
                activity.getCommon().putEncryptedPref(activity, "fb_intrestrial" + activity.getCurDate(), "0");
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
        common.putEncryptedPref(applicationContext, activity.timeStampKey, Long.valueOf(new Date().getTime()));
        TaskDetailDataResponse taskDetailDataResponse = activity.taskDetailResponse;
        if (taskDetailDataResponse == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ArrayList<TaskDetails> data = taskDetailDataResponse.getData();
        if (data != null) {
            TaskDetails taskDetails = data.get(activity.taskIndex);
            if (!Intrinsics.areEqual((Object) taskDetails.getTotal_installs(), (Object) "0")) {
                activity.getCommon().updateCount(activity, "app_count");
                activity.completeVisit((Activity) activity);
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override public void onAdLoaded(Ad ad) {
        if (ad != null) {
            InterstitialAd interstitialAd = activity.fbInterstitial;
            if (interstitialAd != null) {
                interstitialAd.show();
                if (activity.getCommon().getDecryptedPref(activity, "inter_load_only") != null) {
                    activity.getCommon().putEncryptedPref(activity, "inter_load_only_timer", Boolean.valueOf(true));
                    return;
                }
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter(ad, "ad");
        throw null;
    }

    @Override public void onError(Ad ad, AdError adError) {
        if (ad == null) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            throw null;
        } else if (adError != null) {
            Toast.makeText(activity, "Ad loading error, Please try after some time", Toast.LENGTH_LONG).show();
        } else {
            Intrinsics.checkNotNullParameter(adError, "adError");
            throw null;
        }
    }

    @Override public void onInterstitialDismissed(Ad ad) {
        if (ad != null) {
            activity.adSeen = true;
            if (!activity.timerFinished) {
                CountDownTimer countDownTimer = activity.timer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    return;
                }
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(ad, "ad");
        throw null;
    }

    @Override public void onInterstitialDisplayed(Ad ad) {
        if (ad != null) {
            if (activity.tapRequired) {
                VisitActivity.startAdTimer(activity);
            }
        } else {
            Intrinsics.checkNotNullParameter(ad, "ad");
            throw null;
        }
    }

    @Override public void onLoggingImpression(Ad ad) {
        if (ad == null) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            throw null;
        }
    }

    public VisitInterstitialListener(VisitActivity visitActivity) {
        this.activity = visitActivity;
    }
}
