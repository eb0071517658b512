/*
 * Earns points with VisitTest's helpers, then tests the wallet screen. It checks the balance, the
 * request spinner and the native ad. It checks one accepted request, the refusals that follow, and
 * the new pending row in the request history. A seeded account with 60 points is used to reach
 * each refusal rule, after an offline start recovers through the snackbar retry. toSettings,
 * waitForBalance and request poll or act on host.current(), so each expects the screen it names to
 * be current.
 */
package com.pririto.allinonenewsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pririto.allinonenewsapp.Activity.HstryActivity;
import com.pririto.allinonenewsapp.Activity.MainActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;
import com.pririto.allinonenewsapp.Activity.WaltActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet (stand-in: minimum and fixed request 2 points, amounts 1, 2, 5) and the request history. */
public class WalletTest extends AppTestBase {
    /**
     * Reused only for its helpers; it is not run as a test here.
     */
    final VisitTest visits = new VisitTest();

    @Before
    public void shareHost() {
        // JUnit runs a superclass's @Before methods first, so this hands the helper whatever host
        // the base class set up. Without it, the helper's host calls would not drive this test's
        // app.
        visits.host = host;
    }

    @Test
    public void pointsFromVisitsRequestedAndListed() {
        visits.registerAndLogIn("Wendy Wallet");
        visits.openVisits();
        visits.doTasks();
        toSettings();
        click(R.id.ll_walt);
        waitFor(WaltActivity.class);
        waitForBalance("You have 2.650 points available");
        Spinner sp = host.current().findViewById(R.id.sp_points);
        assertEquals(3, sp.getCount());
        assertTrue("native ad", ((ViewGroup) host.current().findViewById(R.id.framenative)).getChildCount() > 0);
        request("2");
        // 2.650 − 2 = 0.650. The backend takes the amount from the wallet first and only then from
        // the referral balance.
        waitForBalance("You have 0.650 points available");
        request("2");
        // The backend checks the balance before the minimum, so asking 2 against 0.650 fails on
        // the balance.
        assertEquals("You don't have enough points", snackbar());
        host.current().onBackPressed();
        waitFor(SettingsActivity.class);
        click(R.id.ll_hstry);
        waitFor(HstryActivity.class);
        ListView lv = host.current().findViewById(R.id.lv_hstry_list);
        for (int i = 0; i < 300 && lv.getAdapter() == null; i++) host.run(20);
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Request for 2", ((TextView) row.findViewById(R.id.tv_amnt)).getText().toString());
        // The backend puts each new request first with status "0", which shows as the pending
        // icon.
        assertEquals(R.drawable.ic_pndg, shadowOf(((ImageView) row.findViewById(R.id.ibtn_sts)).getBackground()).getCreatedFromResId());
        host.current().onBackPressed();
        waitFor(SettingsActivity.class);
    }

    @Test
    public void offlineRetryThenAmountsOtherThanTheMinimumAreRefused() {
        login("9876500001", "asha123");
        toSettings();
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.ll_walt);
        waitFor(WaltActivity.class);
        assertEquals("No internet connection", snackbar());
        shadowOf(cm).setActiveNetworkInfo(online);
        host.current().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // 60.000 is the seeded balance of this mobile's account.
        waitForBalance("You have 60.000 points available");
        request("1");
        // 1 is below the minimum of 2, so the second rule refuses it.
        assertEquals("You can request minimum 2 point", snackbar());
        request("5");
        // 5 passes the balance and minimum checks. Because requests are fixed, any amount other
        // than 2 is refused next.
        assertEquals("Please request with 2 point", snackbar());
    }

    void toSettings() {
        // At most five steps: main taps settings and any other screen goes back, each followed by
        // 500 ms of looper time.
        for (int i = 0; i < 5 && !(host.current() instanceof SettingsActivity); i++) {
            if (host.current() instanceof MainActivity) click(R.id.tv_settings);
            else host.current().onBackPressed();
            host.run(500);
        }
        waitFor(SettingsActivity.class);
    }

    void waitForBalance(String text) {
        // Polls the screen for up to 300 × 20 ms, then asserts on et_walt_bl itself, so text
        // matching elsewhere still fails here.
        for (int i = 0; i < 300 && !texts().contains(text); i++) host.run(20);
        assertEquals(text, ((TextView) host.current().findViewById(R.id.et_walt_bl)).getText().toString());
    }

    void request(String amount) {
        Spinner sp = host.current().findViewById(R.id.sp_points);
        // Items are matched with String equals; if no item matches, the selection stays as it was
        // and that amount is requested.
        for (int i = 0; i < sp.getCount(); i++) if (amount.equals(sp.getItemAtPosition(i))) sp.setSelection(i);
        host.current().findViewById(R.id.btn_request).performClick();
        host.run(20); // a snackbar lasts 2.75 s of looper time
    }
}
