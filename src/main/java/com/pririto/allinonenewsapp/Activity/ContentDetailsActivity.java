/*
 * Shows one content item (title, description and an optional image, all taken from launch extras)
 * with top and bottom banner slots and, when the ad settings allow it, a native ad card. onCreate
 * rebuilds the inherited screen state from the extras: an API interface from com_data_a, two
 * cipher objects from com_data_b to com_data_e, and a Loadapp parsed from the adset JSON. It then
 * fills the shared request body and hands all of it to AdManager.initBanners. Back and Up both
 * return to MainActivity and forward the same six extras, so that screen can rebuild the same
 * state.
 */
package com.pririto.allinonenewsapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import app.ViewIds;
import app.ads.AdLoadListener;
import app.ads.AdManager;
import app.ads.AppUtils;
import app.ads.NativeAdHolder;
import app.crypto.AesCipher;
import app.crypto.AesEncryptor;
import app.listeners.BaseActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.pririto.allinonenewsapp.Model.AdAccountDetails;
import com.pririto.allinonenewsapp.Model.Loadapp;
import com.pririto.allinonenewsapp.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ContentDetailsActivity extends BaseActivity {
    /**
     * Helper for building the API interface, reading the saved duid preference and checking the
     * network; it is created in onCreate.
     */
    public AppUtils common;
    /**
     * Used only to parse the adset extra into a Loadapp.
     */
    public Gson gson;

    @Override
    public void onBackPressed() {
        ActivityLauncher.prepare();
        ContentDetailsActivity contentDetailsActivity = this;
        Intent intent = new Intent(contentDetailsActivity, MainActivity.class);
        // The launching intent is the source of the six string extras; each is copied unchanged,
        // and a missing one is forwarded as null.
        Intent intent2 = getIntent();
        intent.putExtra("com_data_a", intent2.getStringExtra("com_data_a"));
        intent.putExtra("com_data_b", intent2.getStringExtra("com_data_b"));
        intent.putExtra("com_data_c", intent2.getStringExtra("com_data_c"));
        intent.putExtra("com_data_d", intent2.getStringExtra("com_data_d"));
        intent.putExtra("com_data_e", intent2.getStringExtra("com_data_e"));
        intent.putExtra("adset", intent2.getStringExtra("adset"));
        // Unlike the forwarded extras, this one is an int, fixed at 2 on this path.
        intent.putExtra("data", 2);
        startActivity(intent);
        // Finishing here means Back does not leave this screen on the task under the new
        // MainActivity.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The whole body is wrapped so that checked exceptions such as JSONException from the put
        // calls can leave onCreate through sneakyThrow.
        try {
            super.onCreate(bundle);
            this.common = new AppUtils();
            this.gson = new Gson();
            ContentDetailsActivity contentDetailsActivity = this;
            String stringExtra = getIntent().getStringExtra("com_data_a");
            // The API interface is built from com_data_a and is later passed to initBanners.
            this.apiService = this.common.createApiInterface(contentDetailsActivity, stringExtra);
            String stringExtra2 = getIntent().getStringExtra("com_data_b");
            String stringExtra3 = getIntent().getStringExtra("com_data_c");
            // Built from com_data_b and com_data_c; it is passed to initBanners as the decryptor.
            this.decryptor = new AesCipher(stringExtra2, stringExtra3);
            String stringExtra4 = getIntent().getStringExtra("com_data_d");
            String stringExtra5 = getIntent().getStringExtra("com_data_e");
            // Built from com_data_d and com_data_e; it is passed to initBanners as the encryptor.
            this.encryptor = new AesEncryptor(stringExtra4, stringExtra5);
            // This must run before the jsonObject puts and initBanners, because both read
            // getLoadapp().
            Object adset = this.gson.fromJson(getIntent().getStringExtra("adset"), Loadapp.class);
            this.loadapp = (Loadapp) adset;
            // The request body gets "user_gen_id", "key_a" (the saved "duid") and "token". It must
            // be filled before it is handed to initBanners below.
            this.jsonObject.put("user_gen_id", getLoadapp().getUser_gen_id());
            JSONObject jSONObject = this.jsonObject;
            jSONObject.put("key_a", this.common.getDecryptedPref(contentDetailsActivity, "duid"));
            JSONObject jSONObject2 = this.jsonObject;
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
            // If getToken() returns null, JSONObject.put removes the token key instead of storing
            // null, so the body is then sent without it.
            jSONObject2.put("token", firebaseInstanceId.getToken());
            // The layout must be set before any findCachedView lookup below, or the views would
            // not exist yet.
            setContentView(R.layout.activity_content_details);
            AdManager adManager = new AdManager();
            RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ViewIds.adView_top);
            RelativeLayout relativeLayout2 = (RelativeLayout) findCachedView(ViewIds.adView_bottom);
            Button button = (Button) findCachedView(ViewIds.btn_ad_top);
            Button button2 = (Button) findCachedView(ViewIds.btn_ad_bottom);
            LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.fl_top_ad);
            LinearLayout linearLayout2 = (LinearLayout) findCachedView(ViewIds.fl_bottom_ad);
            Loadapp loadapp = getLoadapp();
            // AdManager receives the two banner containers, their buttons, their frames and all
            // shared state, including the request body filled above.
            adManager.initBanners(contentDetailsActivity, relativeLayout, relativeLayout2, button, button2, linearLayout, linearLayout2, loadapp, this.decryptor, this.encryptor, this.apiService, this.jsonObject);
            hideLoadingAndNoData();
            ActionBar supportActionBar = getSupportActionBar();
            // Shows the Up arrow; pressing it goes through onSupportNavigateUp.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            TextView textView = (TextView) findCachedView(ViewIds.tv_content_title);
            textView.setText(getIntent().getStringExtra("co_title"));
            TextView textView2 = (TextView) findCachedView(ViewIds.tv_content_description);
            textView2.setText(getIntent().getStringExtra("co_des"));
            // The image is loaded and shown only when co_img is present; otherwise the ImageView
            // keeps the visibility set in the layout.
            if (getIntent().getStringExtra("co_img") != null) {
                // Glide.with(this) ties the request to this activity's lifecycle, so the load
                // stops when the activity is destroyed.
                Glide.with(this).load(getIntent().getStringExtra("co_img")).into((ImageView) findCachedView(ViewIds.iv_content));
                ImageView imageView = (ImageView) findCachedView(ViewIds.iv_content);
                imageView.setVisibility(View.VISIBLE);
            }
            // The native ad is considered only when the account list is non-null and non-empty.
            if (getLoadapp().getAds_account_data() != null) {
                ArrayList ads_account_data = getLoadapp().getAds_account_data();
                if (ads_account_data.size() > 0) {
                    Loadapp loadapp2 = getLoadapp();
                    ArrayList<AdAccountDetails> ads_account_data2 = loadapp2.getAds_account_data();
                    for (AdAccountDetails adAccountDetails : ads_account_data2) {
                        // An account qualifies when status is 1, native_live is 1 and account_type
                        // equals "2" exactly (the false flag makes the match case-sensitive). For
                        // example, status 1, native_live 1 and type "2" passes, while type "02"
                        // does not.
                        if (adAccountDetails.getStatus() == 1) {
                            if (adAccountDetails.getNative_live() == 1 && kotlin.text.StringsKt.equals(adAccountDetails.getAccount_type(), "2", false)) {
                                AppUtils appUtils = this.common;
                                Context applicationContext = getApplicationContext();
                                // A qualifying account is skipped when the application context
                                // reports no network, and the loop moves on to the next account.
                                if (appUtils.isNetworkConnected(applicationContext)) {
                                    AppUtils appUtils2 = this.common;
                                    // The card is shown and the ad loaded only when
                                    // recordSuspectedUser returns true; otherwise the loop
                                    // continues.
                                    if (appUtils2.recordSuspectedUser(contentDetailsActivity)) {
                                        CardView cardView = (CardView) findCachedView(ViewIds.framefbnativecardBanner);
                                        cardView.setVisibility(View.VISIBLE);
                                        CardView cardView2 = (CardView) findCachedView(ViewIds.framefbnativecardBanner);
                                        // The listener receives this text view, the activity and
                                        // the card, which was made visible just above, along with
                                        // a false flag.
                                        TextView textView3 = (TextView) findCachedView(ViewIds.tv_native);
                                        String native_link = adAccountDetails.getNative_link();
                                        (NativeAdHolder.nativeAd = new NativeAd(this, native_link))
                                                .setAdListener(new AdLoadListener(textView3, this, cardView2, false));
                                        // NativeAdHolder.nativeAd is static, so each load
                                        // replaces the ad stored by an earlier screen.
                                        NativeAdBase nativeAdBase = NativeAdHolder.nativeAd;
                                        nativeAdBase.loadAd();
                                        // only the first matching account is used
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when no account qualified; the method ends here in either case.
                    return;
                }
            }
        } catch (Throwable throwable) {
            // The original throwable is rethrown as is, including any failure from super.onCreate
            // or the view casts.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up shares the Back path, so both go to MainActivity; returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs each time the screen leaves the foreground, so loading and no-data views are not
        // left showing.
        hideLoadingAndNoData();
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown without wrapping; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
