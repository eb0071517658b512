/*
 * Shows the bonus offer held in the Loadapp parsed from the adset extra (its title, details and
 * image) with a share button. Unlike the sibling screens, onCreate has no try block and fills no
 * request body, so the only checked work is the Gson parse. Back goes to NotificationListActivity
 * with the six extras, a from_off flag of 1, and the incoming redirect_notify value.
 */
package com.pririto.allinonenewsapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.ViewIds;
import app.ads.AppUtils;
import app.crypto.AesCipher;
import app.crypto.AesEncryptor;
import app.listeners.BaseActivity;
import app.listeners.ShareClickListener;

import com.pririto.allinonenewsapp.Model.Loadapp;
import com.pririto.allinonenewsapp.R;
import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


import pl.droidsonroids.gif.GifImageView;

public final class OffDetailsActivity extends BaseActivity {
    public AppUtils common;
    public Gson gson;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, NotificationListActivity.class);
        Intent intent2 = getIntent();
        intent.putExtra("com_data_a", intent2.getStringExtra("com_data_a"));
        intent.putExtra("com_data_b", intent2.getStringExtra("com_data_b"));
        intent.putExtra("com_data_c", intent2.getStringExtra("com_data_c"));
        intent.putExtra("com_data_d", intent2.getStringExtra("com_data_d"));
        intent.putExtra("com_data_e", intent2.getStringExtra("com_data_e"));
        intent.putExtra("adset", intent2.getStringExtra("adset"));
        // Set to 1 on every return from this screen.
        intent.putExtra("from_off", 1);
        // Passes on the incoming value, or 0 when the launching intent had none.
        intent.putExtra("redirect_notify", getIntent().getIntExtra("redirect_notify", 0));
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.common = new AppUtils();
        this.gson = new Gson();
        OffDetailsActivity offDetailsActivity = this;
        String stringExtra = getIntent().getStringExtra("com_data_a");
        // The API interface and the two cipher objects below are built as on the other screens,
        // though this screen does not use them further.
        this.apiService = this.common.createApiInterface(offDetailsActivity, stringExtra);
        String stringExtra2 = getIntent().getStringExtra("com_data_b");
        String stringExtra3 = getIntent().getStringExtra("com_data_c");
        this.decryptor = new AesCipher(stringExtra2, stringExtra3);
        String stringExtra4 = getIntent().getStringExtra("com_data_d");
        String stringExtra5 = getIntent().getStringExtra("com_data_e");
        this.encryptor = new AesEncryptor(stringExtra4, stringExtra5);
        Object adset = this.gson.fromJson(getIntent().getStringExtra("adset"), Loadapp.class);
        this.loadapp = (Loadapp) adset;
        setContentView(R.layout.activity_off);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ((Button) findCachedView(ViewIds.btn_share)).setOnClickListener(new ShareClickListener(offDetailsActivity));
        TextView textView = (TextView) findCachedView(ViewIds.tv_off_title);
        textView.setText(getLoadapp().getBonus_offer_title());
        TextView textView2 = (TextView) findCachedView(ViewIds.tv_off_details);
        textView2.setText(getLoadapp().getBonus_offer_details());
        // The logo drawable shows until the offer image loads, and it stays if the load fails.
        RequestBuilder imageRequest = (RequestBuilder) Glide.with(this).load(getLoadapp().getBonus_offer_image()).placeholder(R.drawable.logo);
        // The target is a GifImageView, so an animated offer image can be shown.
        imageRequest.into((GifImageView) findCachedView(ViewIds.iv_off_image));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides loading and no-data views whenever the screen is paused.
        hideLoadingAndNoData();
    }
}
