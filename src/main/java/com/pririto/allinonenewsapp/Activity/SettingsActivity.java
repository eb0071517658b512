package com.pririto.allinonenewsapp.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pririto.allinonenewsapp.Model.Loadapp;
import com.pririto.allinonenewsapp.R;

import app.ViewIds;
import app.ads.AppUtils;
import app.crypto.AesCipher;
import app.listeners.BaseActivity;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Settings screen. Which rows it shows depends on the server task mode in the "adset" extra and on
 * whether an "is_lgn" preference is stored.
 */
public final class SettingsActivity extends BaseActivity {
    public AppUtils common;
    public Gson gson;
    public HashMap<Integer, View> viewCache;

    @Override
    public void onBackPressed() {
        ActivityLauncher.prepare();
        Intent intent = new Intent(this, MainActivity.class);
        Intent current = getIntent();
        // Hand the launch extras back to the main screen under the same keys
        intent.putExtra("com_data_a", current.getStringExtra("com_data_a"));
        intent.putExtra("com_data_b", current.getStringExtra("com_data_b"));
        intent.putExtra("com_data_c", current.getStringExtra("com_data_c"));
        intent.putExtra("com_data_d", current.getStringExtra("com_data_d"));
        intent.putExtra("com_data_e", current.getStringExtra("com_data_e"));
        intent.putExtra("adset", current.getStringExtra("adset"));
        startActivity(intent);
        // Finishing here keeps back from the main screen from returning to settings, because a
        // fresh MainActivity was just started.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        common = new AppUtils();
        gson = new Gson();
        // decryptor and loadapp are not declared here, so they are inherited fields set up before
        // any lookup below.
        decryptor = new AesCipher(getIntent().getStringExtra("com_data_b"), getIntent().getStringExtra("com_data_c"));

        // Gson returns null when the "adset" extra is absent, so every getLoadapp() call below
        // relies on this extra being present.
        loadapp = gson.fromJson(getIntent().getStringExtra("adset"), Loadapp.class);
        setContentView(R.layout.activity_settings);
        setTitle(getString(R.string.text_settings));
        // Mode 0 hides login, query and more. Otherwise a non-null "is_lgn" shows login and query,
        // and its absence shows only "more".
        if (getLoadapp().getTask_mode() == 0) {
            findCachedViewById(ViewIds.rl_lgn).setVisibility(View.GONE);
            findCachedViewById(ViewIds.rl_qry).setVisibility(View.GONE);
            findCachedViewById(ViewIds.rl_more).setVisibility(View.GONE);
        } else if (common.getDecryptedPref(this, "is_lgn") == null) {
            findCachedViewById(ViewIds.rl_lgn).setVisibility(View.GONE);
            findCachedViewById(ViewIds.rl_qry).setVisibility(View.GONE);
            findCachedViewById(ViewIds.rl_more).setVisibility(View.VISIBLE);
        } else {
            findCachedViewById(ViewIds.rl_lgn).setVisibility(View.VISIBLE);
            findCachedViewById(ViewIds.rl_qry).setVisibility(View.VISIBLE);
            findCachedViewById(ViewIds.rl_more).setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findCachedViewById(ViewIds.tv_app_version)).setText(String.valueOf(getLoadapp().getApp_version()) + ".0");
        findCachedViewById(ViewIds.rl_rate).setOnClickListener(new app.listeners.ActionClickListener(0, this));
        findCachedViewById(ViewIds.rl_share).setOnClickListener(new app.listeners.ActionClickListener(1, this));
        findCachedViewById(ViewIds.rl_privacy).setOnClickListener(new app.listeners.ActionClickListener(2, this));
        // Handlers are attached only in mode 1. In any other nonzero mode the rows made visible
        // above stay without click actions.
        if (getLoadapp().getTask_mode() == 1) {
            if (common.getDecryptedPref(this, "is_lgn") != null) {
                // These action codes must match the cases in ActionClickListener.onClick.
                findCachedViewById(ViewIds.ll_notify).setOnClickListener(new app.listeners.ActionClickListener(3, this));
                findCachedViewById(ViewIds.ll_walt).setOnClickListener(new app.listeners.ActionClickListener(4, this));
                findCachedViewById(ViewIds.ll_hstry).setOnClickListener(new app.listeners.ActionClickListener(5, this));
                findCachedViewById(ViewIds.ll_grp).setOnClickListener(new app.listeners.ActionClickListener(6, this));
                findCachedViewById(ViewIds.rl_qry).setOnClickListener(new app.listeners.ActionClickListener(7, this));
            } else {
                findCachedViewById(ViewIds.rl_more).setOnClickListener(new app.listeners.ActionClickListener(8, this));
            }
        }
    }

    /**
     * Dispatches a click by a fixed action code from 0 to 8. Any other code falls through the
     * switch and does nothing.
     */
    public final class ActionClickListener implements View.OnClickListener {
        private final int action;

        public ActionClickListener(int action) {
            this.action = action;
        }

        // Builds an intent for the given screen carrying the current launch extras
        private Intent withExtras(Class<?> target) {
            Intent next = new Intent(SettingsActivity.this, target);
            Intent current = getIntent();
            next.putExtra("com_data_a", current.getStringExtra("com_data_a"));
            next.putExtra("com_data_b", current.getStringExtra("com_data_b"));
            next.putExtra("com_data_c", current.getStringExtra("com_data_c"));
            next.putExtra("com_data_d", current.getStringExtra("com_data_d"));
            next.putExtra("com_data_e", current.getStringExtra("com_data_e"));
            next.putExtra("adset", current.getStringExtra("adset"));
            return next;
        }

        @Override
        public void onClick(View view) {

            ActivityLauncher.prepare();
            switch (action) {
                case 0: {
                    String url = "https://play.google.com/store/apps/details?id=com.example.newsapp";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    break;
                }
                case 1: {
                    // The wa.me link opens WhatsApp with this text prefilled. The "ttl" string
                    // appears twice in it.
                    String url = "https://wa.me?text=" + getString(R.string.top_heading) + " " + getString(R.string.ttl) + getString(R.string.ch) + getString(R.string.ml) + getString(R.string.ttl) + "\n" + "https://play.google.com/store/apps/details?id=com.example.newsapp";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    break;
                }
                case 2: {
                    String url = "https://www.newsapp.example/privacy_policy";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    break;
                }
                case 3:
                    // Request code 1 is shared by actions 3 and 8, so a result handler cannot tell
                    // the notification and login screens apart by code alone.
                    startActivityForResult(withExtras(NotificationListActivity.class), 1);
                    break;
                case 4:
                    startActivityForResult(withExtras(WaltActivity.class), 2);
                    break;
                case 5:
                    startActivityForResult(withExtras(HstryActivity.class), 3);
                    break;
                case 6:
                    startActivityForResult(withExtras(GrpListActivity.class), 4);
                    break;
                case 7:
                    startActivityForResult(withExtras(FeedbackActivity.class), 5);
                    break;
                case 8:
                    startActivityForResult(withExtras(LoginActivity.class), 1);
                    break;
            }
        }

    }

    // Looks a view up once and keeps it for later calls
    public View findCachedViewById(int id) {
        // The cache is created on first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing id caches null, which reads back as null, so missing views are looked up again
        // on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like back, including relaunching MainActivity with the
        // extras.
        onBackPressed();
        return true;
    }
}
