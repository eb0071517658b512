/*
 * Drives the settings screen in Robolectric, reached each time through the main screen's
 * tv_settings. One part checks which rows show for logged-out and logged-in users. Another checks
 * what each row starts: store and share intents are read off the shadow activity's queue, and
 * in-app screens are waited for and then left. Expected links come from APP, the same "app" block
 * the backend reads. withSetting restarts settings with one field of the "adset" extra changed, to
 * reach the fallbacks. The privacy test also clears the shadow ConnectivityManager's network to
 * reach the no-internet snackbar and its retry.
 */
package com.pririto.allinonenewsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pririto.allinonenewsapp.Activity.FeedbackActivity;
import com.pririto.allinonenewsapp.Activity.GrpListActivity;
import com.pririto.allinonenewsapp.Activity.HstryActivity;
import com.pririto.allinonenewsapp.Activity.LoginActivity;
import com.pririto.allinonenewsapp.Activity.MainActivity;
import com.pririto.allinonenewsapp.Activity.NotificationListActivity;
import com.pririto.allinonenewsapp.Activity.PrivacyPolicyActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;
import com.pririto.allinonenewsapp.Activity.WaltActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Everything runs on AppTestBase's host and server, which the base class owns.
 */
public class SettingsTest extends AppTestBase {
    /**
     * Expected share and privacy values follow the seed data rather than literals, so editing the
     * settings file keeps these assertions in step.
     */
    static final JsonObject APP = backend.Settings.load().getAsJsonObject("app");
    static final String PKG = "com.pririto.allinonenewsapp";

    /**
     * Later steps act on host.current(), so callers need the returned screen to be the current
     * one.
     */
    SettingsActivity openSettings() {
        start();
        click(R.id.tv_settings);
        return waitFor(SettingsActivity.class);
    }

    /**
     * The result is compared against View.VISIBLE or View.GONE, so a row left INVISIBLE fails both
     * checks.
     */
    int shows(int id) {
        return host.current().findViewById(id).getVisibility();
    }

    /** Taps a row that hands over to another app; the intent it started. */
    Intent outside(int id) {
        Activity a = host.current();
        a.findViewById(id).performClick();
        // Robolectric queues started intents instead of launching them; this takes the oldest
        // unread one, and gives null when the tap started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    String shareText() {
        Intent chooser = outside(R.id.rl_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real ACTION_SEND travels inside the chooser as EXTRA_INTENT; its EXTRA_TEXT is what
        // the user would share.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Taps a row, checks the screen it opens, and comes back to settings with that screen's back. */
    void opens(int id, Class<? extends Activity> cls) {
        click(id);
        // Back is pressed on the opened screen itself, so the test relies on that screen's own
        // back handling to return to settings.
        waitFor(cls).onBackPressed();
        waitFor(SettingsActivity.class);
    }

    /** Settings started again with one server setting changed in the adset extra. */
    SettingsActivity withSetting(String key, String value) {
        // Copying the current intent keeps its other extras; only "adset" is rewritten.
        Intent i = new Intent(host.current().getIntent());
        // "adset" must already hold JSON text: with no such extra, fromJson returns null and
        // addProperty throws.
        JsonObject adset = new Gson().fromJson(i.getStringExtra("adset"), JsonObject.class);
        adset.addProperty(key, value);
        host.start(i.putExtra("adset", adset.toString()));
        return waitFor(SettingsActivity.class);
    }

    @Test
    public void loggedOutRowsStartWhatTheyName() {
        openSettings();
        assertTrue(texts().contains("8.0"));
        // Logged out, rl_lgn and rl_qry are hidden and rl_more (the way to login) shows; the
        // logged-in test checks the reverse.
        assertEquals(View.GONE, shows(R.id.rl_lgn));
        assertEquals(View.GONE, shows(R.id.rl_qry));
        assertEquals(View.VISIBLE, shows(R.id.rl_more));
        Intent rate = outside(R.id.rl_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PKG, rate.getDataString());
        assertEquals(APP.get("share_link").getAsString(), shareText());
        opens(R.id.rl_privacy, PrivacyPolicyActivity.class);
        opens(R.id.rl_more, LoginActivity.class);
        // Back from login lands on the main screen, not on settings, so settings is opened again
        // to test the up action.
        host.current().onBackPressed();
        waitFor(MainActivity.class);
        click(R.id.tv_settings);
        waitFor(SettingsActivity.class).onSupportNavigateUp();
        waitFor(MainActivity.class);
    }

    @Test
    public void loggedInRowsStartWhatTheyNameAndShareTheReferralCode() {
        String mobile = AccountTest.newMobile();
        AccountTest.register(this, "Lata Roy", mobile, "lata123");
        AccountTest.logIn(this, mobile, "lata123");
        waitFor(NotificationListActivity.class).onBackPressed();
        waitFor(MainActivity.class);
        click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
        assertEquals(View.VISIBLE, shows(R.id.rl_lgn));
        assertEquals(View.VISIBLE, shows(R.id.rl_qry));
        assertEquals(View.GONE, shows(R.id.rl_more));
        String text = shareText();
        // Pattern.quote keeps regex characters in the link literal. The backend builds a ref_code
        // from the first three letters of the name plus 1000 + user id, so the third user gets
        // LAT1003; \d+ allows any id.
        assertTrue(text, text.matches(java.util.regex.Pattern.quote(APP.get("share_link").getAsString()) + " \n\nReferral Code LAT\\d+"));
        opens(R.id.ll_notify, NotificationListActivity.class);
        opens(R.id.ll_walt, WaltActivity.class);
        opens(R.id.ll_hstry, HstryActivity.class);
        opens(R.id.ll_grp, GrpListActivity.class);
        opens(R.id.rl_qry, FeedbackActivity.class);
        opens(R.id.rl_privacy, PrivacyPolicyActivity.class);
    }

    @Test
    public void rateAndShareFallBackToThisAppsStorePage() {
        openSettings();
        // A rate_link holding only a package name becomes a market details URI for that package.
        withSetting("rate_link", "org.example.reader");
        assertEquals("market://details?id=org.example.reader", outside(R.id.rl_rate).getDataString());
        withSetting("share_link", "");
        // An empty share_link switches to a fixed message built from app_name and this package's
        // Play Store URL.
        assertEquals("Download new app " + host.app.getString(R.string.app_name) + " \n Download Link : \nhttps://play.google.com/store/apps/details?id=" + PKG, shareText());
    }

    @Test
    public void privacyScreenLoadsTheServersLinkOrSaysWhyNot() {
        openSettings();
        click(R.id.rl_privacy);
        PrivacyPolicyActivity p = waitFor(PrivacyPolicyActivity.class);
        assertEquals("http://127.0.0.1:" + server.port() + "/" + APP.get("privacy_link").getAsString(),
                shadowOf((WebView) p.findViewById(R.id.wv_privacy)).getLastLoadedUrl());
        p.onSupportNavigateUp();
        waitFor(SettingsActivity.class);
        // With an empty link the screen shows ll_no_data and loads nothing, as the null last URL
        // shows.
        withSetting("privacy_link", "");
        click(R.id.rl_privacy);
        p = waitFor(PrivacyPolicyActivity.class);
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(null, shadowOf((WebView) p.findViewById(R.id.wv_privacy)).getLastLoadedUrl());
        p.onBackPressed();
        waitFor(SettingsActivity.class);

        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.current().findViewById(R.id.rl_privacy).performClick();
        AccountTest.snack(this, "No internet connection");
        // The network is restored before the retry, so the retry can go ahead. privacy_link is
        // still empty, so it ends on the privacy screen's no-data state.
        shadowOf(cm).setActiveNetworkInfo(online);
        host.current().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.ll_no_data).getVisibility());
    }
}
