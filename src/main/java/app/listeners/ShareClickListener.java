package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AppUtils;
import app.crypto.AesCipher;
import com.pririto.allinonenewsapp.Activity.OffDetailsActivity;
import com.pririto.allinonenewsapp.Model.SaveUserResponse;
import com.pririto.allinonenewsapp.R;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ShareClickListener implements View.OnClickListener {
    public final OffDetailsActivity activity;

    @Override public final void onClick(View view) {
        String s;
        if (activity.getLoadapp().getShare_link() != null && !kotlin.text.StringsKt.equals(
                activity.getLoadapp().getShare_link(), "", false)) {
            String shareLink = activity.getLoadapp().getShare_link();
            if (shareLink == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            s = shareLink;
        } else {
            s = "Download new app " + activity.getString(R.string.app_name)
                    + " \n Download Link : " + "\n"
                    + "https://play.google.com/store/apps/details?id="
                    + activity.getApplicationContext().getPackageName();
        }
        AppUtils common = activity.common;
        if (common == null) {
            Intrinsics.throwUninitializedPropertyAccessException("common");
            throw null;
        }
        if (common.getDecryptedPref(activity, "is_lgn") != null
                && activity.getLoadapp().getTask_mode() == 1) {
            StringBuilder append = new StringBuilder().append(s).append(" \n\nReferral Code ");
            AesCipher aesCipher = activity.decryptor;
            if (aesCipher == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String encrypt = new AppUtils().getDecryptedPref(activity, "is_lgn") + "";
            // The stored login data is encrypted JSON of the saved user
            String decrypted;
            try {
                decrypted = new String(aesCipher.decrypt(encrypt), Charsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                decrypted = null;
            }
            SaveUserResponse objectFromData = decrypted == null ? null
                    : new Gson().fromJson(decrypted, SaveUserResponse.class);
            if (objectFromData == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            s = append.append(objectFromData.getRef_code()).toString();
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_TEXT, s);
        activity.startActivity(Intent.createChooser(share, activity.getResources().getString(
                R.string.app_name)));
    }


    public ShareClickListener(OffDetailsActivity offDetailsActivity) {
        this.activity = offDetailsActivity;
    }
}
