/*
 * Hosts the login, register and forgot-password fragments in the fl_login container and swaps them
 * with card-flip animations. onCreate rebuilds the same inherited state as the other screens from
 * launch extras, then shows the login fragment. showFragment is the only place fragments change,
 * and each change is pushed on the back stack. onBackPressed starts SettingsActivity with the six
 * extras and finishes without calling super, so Back does not pop those fragment entries.
 */
package com.pririto.allinonenewsapp.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.ads.AppUtils;
import app.crypto.AesCipher;
import app.crypto.AesEncryptor;
import app.forgot.ForgotPasswordFragment;
import app.forgot.LoginFragment;
import app.forgot.RegisterFragment;
import app.listeners.BaseActivity;

import com.pririto.allinonenewsapp.Model.Loadapp;
import com.pririto.allinonenewsapp.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import org.json.JSONObject;

public final class LoginActivity extends BaseActivity {
    public AppUtils common;
    /**
     * Holds the fragment built by the most recent showFragment call, or null after an index
     * outside 0 to 2.
     */
    public Fragment currentFragment;
    public Gson gson;
    /**
     * Cached in onCreate; showFragment must not run before that, or this field is still null.
     */
    public FragmentManager fragmentManager;

    /**
     * Index 0 shows login, 1 register and 2 forgot password. Any other value builds nothing, so no
     * transaction runs and the current fragment stays.
     */
    public final void showFragment(int i) {
        // Clearing first makes an unknown index skip the transaction instead of re-showing the
        // previous fragment.
        this.currentFragment = null;
        if (i == 0) {
            this.currentFragment = new LoginFragment();
        } else if (i == 1) {
            this.currentFragment = new RegisterFragment();
        } else if (i == 2) {
            this.currentFragment = new ForgotPasswordFragment();
        }
        if (this.currentFragment != null) {
            FragmentManager manager = this.fragmentManager;
            FragmentTransaction transaction = manager.beginTransaction();
            // The four animations are enter, exit, pop-enter and pop-exit, in that order.
            transaction.setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out);
            Fragment fragment = this.currentFragment;
            // replace removes whatever fragment currently fills fl_login before adding the new
            // one.
            transaction.replace(R.id.fl_login, fragment);
            // add the transaction to the back stack without a name
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack(null);
            // commit schedules the change asynchronously; calling it after the activity state is
            // saved throws IllegalStateException.
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to SettingsActivity, not MainActivity, and adds no further extras.
        Intent intent = new Intent(this, SettingsActivity.class);
        Intent intent2 = getIntent();
        intent.putExtra("com_data_a", intent2.getStringExtra("com_data_a"));
        intent.putExtra("com_data_b", intent2.getStringExtra("com_data_b"));
        intent.putExtra("com_data_c", intent2.getStringExtra("com_data_c"));
        intent.putExtra("com_data_d", intent2.getStringExtra("com_data_d"));
        intent.putExtra("com_data_e", intent2.getStringExtra("com_data_e"));
        intent.putExtra("adset", intent2.getStringExtra("adset"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            this.common = new AppUtils();
            this.gson = new Gson();
            this.fragmentManager = getSupportFragmentManager();
            LoginActivity loginActivity = this;
            String stringExtra = getIntent().getStringExtra("com_data_a");
            // The API interface is built from com_data_a, as on the other screens.
            this.apiService = this.common.createApiInterface(loginActivity, stringExtra);
            String stringExtra2 = getIntent().getStringExtra("com_data_b");
            String stringExtra3 = getIntent().getStringExtra("com_data_c");
            this.decryptor = new AesCipher(stringExtra2, stringExtra3);
            String stringExtra4 = getIntent().getStringExtra("com_data_d");
            String stringExtra5 = getIntent().getStringExtra("com_data_e");
            this.encryptor = new AesEncryptor(stringExtra4, stringExtra5);
            Object adset = this.gson.fromJson(getIntent().getStringExtra("adset"), Loadapp.class);
            this.loadapp = (Loadapp) adset;
            // The request body is filled here, but nothing in this file reads it afterwards.
            this.jsonObject.put("user_gen_id", getLoadapp().getUser_gen_id());
            JSONObject jSONObject = this.jsonObject;
            jSONObject.put("key_a", this.common.getDecryptedPref(loginActivity, "duid"));
            JSONObject jSONObject2 = this.jsonObject;
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
            jSONObject2.put("token", firebaseInstanceId.getToken());
            // The layout must be set before showFragment(0), because replace needs the fl_login
            // container.
            setContentView(R.layout.activity_login);
            hideLoadingAndNoData();
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The first screen is login; register and forgot password are reached only through
            // later showFragment calls.
            showFragment(0);
        } catch (Throwable throwable) {
            // Checked exceptions from the put calls leave through sneakyThrow unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up reuses the Back path to SettingsActivity and reports the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoadingAndNoData();
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast lets any throwable escape without being declared.
        throw (T) thrown;
    }
}
