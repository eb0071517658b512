/*
 * Checks the ads on the details, privacy and wallet screens, and that a banner or interstitial tap
 * is reported to the backend once the person returns to the screen. openDetails opens a known list
 * item, and banner and assertNativeAd locate the ad views. leaveAndReturn cycles the top activity
 * through its lifecycle, which is when the report is expected to go out. clicks reads the
 * backend's per-account counter by reflection. The click tests record the counter before a tap,
 * poll until it moves, then return again and run on to show it moved by exactly one.
 */
package com.pririto.allinonenewsapp;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import com.pririto.allinonenewsapp.Activity.ContentDetailsActivity;
import com.pririto.allinonenewsapp.Activity.MainActivity;
import com.pririto.allinonenewsapp.Activity.PrivacyPolicyActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;
import com.pririto.allinonenewsapp.Activity.WaltActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestBase {
    @Test
    public void detailsShowBannersAndNativeAdAndReportBannerTapOnce() throws Exception {
        ContentDetailsActivity d = openDetails();
        for (int slot : new int[] {R.id.fl_top_ad, R.id.fl_bottom_ad}) {
            assertNotNull("banner in its slot", banner(d.findViewById(slot)));
        }
        assertEquals(View.VISIBLE, d.findViewById(R.id.fl_top_ad).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_ad_top).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.fl_bottom_ad).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_ad_bottom).getVisibility());
        assertNativeAd(d.findViewById(R.id.framefbnativecardBanner));
        assertEquals(View.GONE, d.findViewById(R.id.tv_native).getVisibility());
        // The media view's height must equal 180 dp in pixels, for example 360 at density 2, which
        // marks the full-size native layout.
        assertEquals("the full-size ad, not the compact one", Math.round(180 * d.getResources().getDisplayMetrics().density),
                d.findViewById(R.id.framefbnativecardBanner).findViewById(R.id.native_ad_media).getLayoutParams().height);

        int before = clicks("101");
        banner(d.findViewById(R.id.fl_top_ad)).performClick();
        leaveAndReturn();
        // Polls up to 200 × 50 ms for the report to reach the backend.
        for (int i = 0; i < 200 && clicks("101") == before; i++) host.run(50);
        assertEquals(before + 1, clicks("101"));
        // A second return must not send the same tap again.
        leaveAndReturn();
        host.run(1000);
        assertEquals("reported once", before + 1, clicks("101"));
    }

    @Test
    public void tapReturnedToOfflineIsReportedOnceBackOnline() throws Exception {
        ContentDetailsActivity d = openDetails();
        int before = clicks("101");
        banner(d.findViewById(R.id.fl_bottom_ad)).performClick();
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // While offline, returning must not report the tap, yet the tap must be kept for later.
        shadowOf(cm).setActiveNetworkInfo(null);
        leaveAndReturn();
        host.run(1000);
        assertEquals("kept while offline", before, clicks("101"));
        shadowOf(cm).setActiveNetworkInfo(online);
        leaveAndReturn();
        for (int i = 0; i < 200 && clicks("101") == before; i++) host.run(50);
        leaveAndReturn();
        host.run(1000);
        assertEquals("reported once", before + 1, clicks("101"));
    }

    @Test
    public void privacyScreenInterstitialTapIsReported() throws Exception {
        start();
        click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
        click(R.id.rl_privacy);
        waitFor(PrivacyPolicyActivity.class);
        host.run(500);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue("interstitial shown", ad != null && ad.isShowing());
        int before = clicks("101");
        // Taps the interstitial through the view whose whole text is Ad.
        findText(ad.getWindow().getDecorView(), "Ad").performClick();
        ad.dismiss();
        leaveAndReturn();
        for (int i = 0; i < 200 && clicks("101") == before; i++) host.run(50);
        assertEquals(before + 1, clicks("101"));
    }

    @Test
    public void walletShowsNativeAd() {
        // Back from the notification list may land on main or on settings, so main is first moved
        // on to settings.
        login("9876500004", "kiran123").onBackPressed();
        host.run(500);
        if (host.current() instanceof MainActivity) click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
        click(R.id.ll_walt);
        WaltActivity w = waitFor(WaltActivity.class);
        host.run(500);
        assertNativeAd(w.findViewById(R.id.framenative));
    }

    ContentDetailsActivity openDetails() {
        start();
        View item = null;
        for (int i = 0; i < 300 && item == null; i++) {
            host.run(50);
            // Polls up to 300 × 50 ms for the item's title. The click then goes to the title's
            // parent, the row.
            item = findText(host.current().getWindow().getDecorView(), "City council opens three new libraries");
        }
        ((View) item.getParent()).performClick();
        ContentDetailsActivity d = waitFor(ContentDetailsActivity.class);
        host.run(500);
        return d;
    }

    /** The native ad's card: its title, AdChoices, call to action and sponsored label. */
    void assertNativeAd(View card) {
        assertEquals(View.VISIBLE, card.getVisibility());
        for (String t : List.of("Ad", "Sponsored", "AdChoices", "Open")) assertNotNull(t, findText(card, t));
    }

    static View banner(ViewGroup slot) {
        for (int i = 0; i < slot.getChildCount(); i++)
            if (slot.getChildAt(i) instanceof com.google.android.gms.ads.AdView) return slot.getChildAt(i);
        return null;
    }

    /** The person leaves the screen (the tapped ad opens elsewhere) and comes back to it. */
    void leaveAndReturn() {
        // Takes the top activity through pause, stop, restart, start and resume, then runs the
        // host 300 ms.
        host.stack.get(host.stack.size() - 1).pause().stop().restart().start().resume();
        host.run(300);
    }

    /** Clicks that the backend stand-in counted through lads/sv_ld for an ad account. */
    @SuppressWarnings("unchecked")
    int clicks(String account) throws Exception {
        // Reads BackendServer's private adCounts map by reflection, holding the server's monitor
        // while reading.
        Field f = BackendServer.class.getDeclaredField("adCounts");
        f.setAccessible(true);
        synchronized (server) {
            int[] c = ((Map<String, int[]>) f.get(server)).get(account);
            // An account never counted gives 0. Otherwise the second entry of its array is
            // returned.
            return c == null ? 0 : c[1];
        }
    }
}
