/*
 * Turns clicks on a settings screen into actions chosen by an integer code fixed at construction.
 * On each click, onClick casts the stored target to SettingsActivity and, depending on the code,
 * opens the store listing for rating, shares a text message, or opens another screen. The shared
 * text can carry a referral code decoded from a stored preference. The rating and sharing branches
 * read links and task mode from the activity's getLoadapp() data, and sharing also needs the
 * activity's common and decryptor fields set before the click. The navigation branches forward six
 * string extras from the current intent and then finish the settings screen.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pririto.allinonenewsapp.Activity.FeedbackActivity;
import com.pririto.allinonenewsapp.Activity.GrpListActivity;
import com.pririto.allinonenewsapp.Activity.HstryActivity;
import com.pririto.allinonenewsapp.Activity.LoginActivity;
import com.pririto.allinonenewsapp.Activity.NotificationListActivity;
import com.pririto.allinonenewsapp.Activity.PrivacyPolicyActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;
import com.pririto.allinonenewsapp.Activity.WaltActivity;
import com.pririto.allinonenewsapp.Model.SaveUserResponse;
import com.pririto.allinonenewsapp.R;

import app.ads.AppUtils;

import app.crypto.AesCipher;

import kotlin.text.StringsKt;
import com.google.gson.Gson;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles clicks for several controls on one screen, choosing the behaviour by action code. Every
 * code from 0 to 8 casts target to SettingsActivity, so any other target type fails with a
 * ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick. It is set once and never changes, so each button needs
     * its own listener instance with its own code.
     */
    public final int action;
    /**
     * Held as Object and cast on every click rather than once here, so a wrong type surfaces only
     * when the view is tapped, not when the listener is built.
     */
    public final Object target;

    /**
     * Builds the listener without checking either argument. An out-of-range action or a null or
     * wrong-type target fails only later, inside onClick.
     */
    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Every branch either returns or throws, so no case falls through into the next one.
     */
    @Override
    public final void onClick(View view) {
        // Shared by cases 5 and 8, which assign it; the other navigation cases declare their own
        // local intents instead.
        Intent intent;
        switch (this.action) {
            case 0: {
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                Uri uri;
                String packageName;

                // A null rate link, or one StringsKt.equals finds equal to "", falls back to
                // this app's own package name.
                if (settingsActivity.getLoadapp().getRate_link() == null || StringsKt.equals(settingsActivity.getLoadapp().getRate_link(), "", false)) {
                    packageName = settingsActivity.getApplicationContext().getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "getApplicationContext().getPackageName()");
                    uri = Uri.parse("market://details?id=" + packageName);
                } else {
                    // The value is read again here, and a null result at this point throws a
                    // NullPointerException.
                    String rate_link = settingsActivity.getLoadapp().getRate_link();
                    if (rate_link == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The configured value is used as the package id. A rate link of
                    // com.example.app gives a market URI ending in details?id=com.example.app.
                    uri = Uri.parse("market://details?id=" + rate_link);
                }

                Intent intent3 = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NO_HISTORY keeps the store screen out of the back stack.
                // NEW_DOCUMENT together with MULTIPLE_TASK makes the store open as its own task on
                // each click rather than reusing an earlier one.
                intent3.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    settingsActivity.startActivity(intent3);
                    // Returning here skips the web fallback whenever the market URI resolved to an
                    // app.
                    return;
                } catch (ActivityNotFoundException unused) {
                    // Runs when no app handles the market URI. The web store page uses the same
                    // package as the market URI. A failure here is not caught.
                    intent3 = new Intent(Intent.ACTION_VIEW);
                    StringBuilder storeUrl = new StringBuilder("http://play.google.com/store/apps/details?id=");
                    storeUrl.append(uri.getQueryParameter("id"));
                    intent3.setData(Uri.parse(storeUrl.toString()));
                    settingsActivity.startActivity(intent3);
                    return;
                }
            }
            case 1: {
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                String text;
                // With no share link, the text names the app and links to its store page by
                // package name.
                if (settingsActivity.getLoadapp().getShare_link() == null || StringsKt.equals(settingsActivity.getLoadapp().getShare_link(), "", false)) {
                    String string = settingsActivity.getString(R.string.app_name);
                    Context applicationContext2 = settingsActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
                    StringBuilder downloadText = new StringBuilder("Download new app ").append(string).append(" \n Download Link : \nhttps://play.google.com/store/apps/details?id=");
                    downloadText.append(applicationContext2.getPackageName());
                    text = downloadText.toString();
                } else {
                    // A configured share link becomes the whole message as given. The app name and
                    // store link built in the other branch are not added.
                    text = settingsActivity.getLoadapp().getShare_link();
                    if (text == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                // The common field must have been assigned before the click. If it was not, this
                // path throws UninitializedPropertyAccessException naming common, before any
                // sharing happens.
                AppUtils appUtils = settingsActivity.common;
                if (appUtils == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("common");
                    throw null;
                }
                // A referral code is added only when the is_lgn preference is set and task mode is
                // exactly 1.
                if (appUtils.getDecryptedPref(settingsActivity, "is_lgn") != null && settingsActivity.getLoadapp().getTask_mode() == 1) {
                    SaveUserResponse saveUserResponse = null;
                    StringBuilder referralText = new StringBuilder().append(text).append(" \n\nReferral Code ");
                    // The decryptor field must also be set, but it is only needed when the
                    // referral branch is taken. A null here throws a NullPointerException.
                    AesCipher aesCipher = settingsActivity.decryptor;
                    if (aesCipher == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The preference is read again through a fresh AppUtils rather than common.
                    // The result then goes through aesCipher.decrypt, so the stored value is
                    // handled as ciphertext even after getDecryptedPref. String.valueOf turns a
                    // null read into the text "null".
                    String decryptedPref = String.valueOf(new AppUtils().getDecryptedPref(settingsActivity, "is_lgn"));
                    String json = null;
                    try {
                        // If decryption throws, the trace is printed and json stays null, so the
                        // null check below throws a NullPointerException.
                        byte[] decryptedBytes = aesCipher.decrypt(decryptedPref);
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        // The decrypted bytes are decoded as UTF-8 into the JSON text that Gson
                        // parses next.
                        json = new String(decryptedBytes, charset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (json != null) {
                        Gson gson = new Gson();
                        // The JSON is mapped onto SaveUserResponse, whose getRef_code supplies the
                        // code appended below.
                        saveUserResponse = gson.fromJson(json, SaveUserResponse.class);
                    }
                    if (saveUserResponse == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // For share text T and code ABC123 the result is T, then " \n\nReferral Code
                    // ABC123".
                    referralText.append(saveUserResponse.getRef_code());
                    text = referralText.toString();
                }
                // ACTION_SEND with type text/plain offers every app that accepts plain text,
                // through the chooser built further down.
                Intent intent4 = new Intent(Intent.ACTION_SEND);
                intent4.setType("text/plain");
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Only EXTRA_TEXT is set, with no subject, so the receiving app gets the message
                // body alone.
                intent4.putExtra(Intent.EXTRA_TEXT, text);



                // The chooser is titled with the app name.
                settingsActivity.startActivity(Intent.createChooser(intent4, settingsActivity.getResources().getString(R.string.app_name)));

                // Returning here keeps control from reaching the navigation cases that follow.
                return;
            }




            // Cases 2 to 8 follow one pattern: copy com_data_a to com_data_e and adset from this
            // screen's intent, start the target screen, then finish this one. An extra that is
            // missing is passed on as null.
            case 2:
                Intent PrivacyIntent = new Intent((SettingsActivity) this.target, PrivacyPolicyActivity.class);
                // The source is the intent that started the settings screen. Its extras are copied
                // field by field onto the new intent.
                Intent intent1 = ((SettingsActivity) this.target).getIntent();
                Intrinsics.checkNotNullExpressionValue(intent1, "intent");
                PrivacyIntent.putExtra("com_data_a", intent1.getStringExtra("com_data_a"));
                PrivacyIntent.putExtra("com_data_b", intent1.getStringExtra("com_data_b"));
                PrivacyIntent.putExtra("com_data_c", intent1.getStringExtra("com_data_c"));
                PrivacyIntent.putExtra("com_data_d", intent1.getStringExtra("com_data_d"));
                PrivacyIntent.putExtra("com_data_e", intent1.getStringExtra("com_data_e"));
                // adset is copied with the same getStringExtra call, so a value stored under this
                // key with a non-string type reads as null.
                PrivacyIntent.putExtra("adset", intent1.getStringExtra("adset"));
                ((SettingsActivity) this.target).startActivity(PrivacyIntent);
                ((SettingsActivity) this.target).finish();
                // The settings screen is finished after the new screen starts, so pressing back
                // from the privacy policy screen does not return to it.
                return;

            case 3:
                // Same forwarding pattern as case 2, but the destination is the notification list.
                Intent Notificationintent = new Intent((SettingsActivity) this.target, NotificationListActivity.class);
                Intent intent2 = ((SettingsActivity) this.target).getIntent();

                Intrinsics.checkNotNullExpressionValue(intent2, "intent");
                Notificationintent.putExtra("com_data_a", intent2.getStringExtra("com_data_a"));
                Notificationintent.putExtra("com_data_b", intent2.getStringExtra("com_data_b"));
                Notificationintent.putExtra("com_data_c", intent2.getStringExtra("com_data_c"));
                Notificationintent.putExtra("com_data_d", intent2.getStringExtra("com_data_d"));
                Notificationintent.putExtra("com_data_e", intent2.getStringExtra("com_data_e"));
                Notificationintent.putExtra("adset", intent2.getStringExtra("adset"));
                // Only the notification list receives redirect_notify, set to 1.
                Notificationintent.putExtra("redirect_notify", 1);
                ((SettingsActivity) this.target).startActivity(Notificationintent);
                ((SettingsActivity) this.target).finish();

                // The settings screen is finished here too, so it leaves the back stack.
                return;

            case 4:
                // Opens WaltActivity with the same six forwarded extras and nothing else added.
                Intent paytm = new Intent((SettingsActivity) this.target, WaltActivity.class);
                Intent paytmintent = ((SettingsActivity) this.target).getIntent();
                Intrinsics.checkNotNullExpressionValue(paytmintent, "intent");
                paytm.putExtra("com_data_a", paytmintent.getStringExtra("com_data_a"));
                paytm.putExtra("com_data_b", paytmintent.getStringExtra("com_data_b"));
                paytm.putExtra("com_data_c", paytmintent.getStringExtra("com_data_c"));
                paytm.putExtra("com_data_d", paytmintent.getStringExtra("com_data_d"));
                paytm.putExtra("com_data_e", paytmintent.getStringExtra("com_data_e"));
                paytm.putExtra("adset", paytmintent.getStringExtra("adset"));
                ((SettingsActivity) this.target).startActivity(paytm);
                ((SettingsActivity) this.target).finish();
                return;

            case 5:
                // Reuses the method-level intent variable. The local intent3 declared on the next
                // line is separate from the intent3 in case 0, because that one lives inside the
                // braces of case 0.
                intent = new Intent((SettingsActivity) this.target, HstryActivity.class);
                Intent intent3 = ((SettingsActivity) this.target).getIntent();
                Intrinsics.checkNotNullExpressionValue(intent3, "intent");
                intent.putExtra("com_data_a", intent3.getStringExtra("com_data_a"));
                intent.putExtra("com_data_b", intent3.getStringExtra("com_data_b"));
                intent.putExtra("com_data_c", intent3.getStringExtra("com_data_c"));
                intent.putExtra("com_data_d", intent3.getStringExtra("com_data_d"));
                intent.putExtra("com_data_e", intent3.getStringExtra("com_data_e"));
                intent.putExtra("adset", intent3.getStringExtra("adset"));
                ((SettingsActivity) this.target).startActivity(intent);
                ((SettingsActivity) this.target).finish();
                return;
            // Opens GrpListActivity. Its local intent4 is distinct from the one in case 1 for the
            // same scoping reason as case 5.
            case 6:
                Intent intent4 = new Intent((SettingsActivity) this.target, GrpListActivity.class);
                Intent intent5 = ((SettingsActivity) this.target).getIntent();
                Intrinsics.checkNotNullExpressionValue(intent5, "intent");
                intent4.putExtra("com_data_a", intent5.getStringExtra("com_data_a"));
                intent4.putExtra("com_data_b", intent5.getStringExtra("com_data_b"));
                intent4.putExtra("com_data_c", intent5.getStringExtra("com_data_c"));
                intent4.putExtra("com_data_d", intent5.getStringExtra("com_data_d"));
                intent4.putExtra("com_data_e", intent5.getStringExtra("com_data_e"));
                intent4.putExtra("adset", intent5.getStringExtra("adset"));
                ((SettingsActivity) this.target).startActivity(intent4);
                ((SettingsActivity) this.target).finish();
                return;
            case 7:
                // Opens the feedback screen with the six forwarded extras.
                Intent FeedbackIntent = new Intent((SettingsActivity) this.target, FeedbackActivity.class);
                Intent feedbackintent = ((SettingsActivity) this.target).getIntent();
                Intrinsics.checkNotNullExpressionValue(feedbackintent, "intent");
                FeedbackIntent.putExtra("com_data_a", feedbackintent.getStringExtra("com_data_a"));
                FeedbackIntent.putExtra("com_data_b", feedbackintent.getStringExtra("com_data_b"));
                FeedbackIntent.putExtra("com_data_c", feedbackintent.getStringExtra("com_data_c"));
                FeedbackIntent.putExtra("com_data_d", feedbackintent.getStringExtra("com_data_d"));
                FeedbackIntent.putExtra("com_data_e", feedbackintent.getStringExtra("com_data_e"));
                FeedbackIntent.putExtra("adset", feedbackintent.getStringExtra("adset"));
                ((SettingsActivity) this.target).startActivity(FeedbackIntent);
                ((SettingsActivity) this.target).finish();

                return;
            case 8:
                // Opens LoginActivity and, like the other navigation cases, finishes the settings
                // screen. After login, the settings screen is not on the back stack.
                intent = new Intent((SettingsActivity) this.target, LoginActivity.class);
                Intent intent7 = ((SettingsActivity) this.target).getIntent();
                Intrinsics.checkNotNullExpressionValue(intent7, "intent");
                intent.putExtra("com_data_a", intent7.getStringExtra("com_data_a"));
                intent.putExtra("com_data_b", intent7.getStringExtra("com_data_b"));
                intent.putExtra("com_data_c", intent7.getStringExtra("com_data_c"));
                intent.putExtra("com_data_d", intent7.getStringExtra("com_data_d"));
                intent.putExtra("com_data_e", intent7.getStringExtra("com_data_e"));
                intent.putExtra("adset", intent7.getStringExtra("adset"));
                ((SettingsActivity) this.target).startActivity(intent);
                ((SettingsActivity) this.target).finish();
                return;
            // Any action code outside 0 to 8 throws a NullPointerException.
            default:
                throw null;
        }
    }
}
