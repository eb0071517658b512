/*
 * Robolectric tests of the queries screen, reached from the notification list a login ends on by
 * way of main and settings. Each test types into the message box and presses submit. It then reads
 * the list back by building every adapter row and joining its message and date text as "message @
 * date". The cases are two sends in a row, a refused empty send, and an offline send that goes
 * through from the snackbar's retry action.
 */
package com.pririto.allinonenewsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pririto.allinonenewsapp.Activity.FeedbackActivity;
import com.pririto.allinonenewsapp.Activity.MainActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTestBase {
    /**
     * Each row must carry this time stamp: two-digit hour and minute, AM or PM, two spaces, then a
     * two-digit day and a three-letter capitalised month.
     */
    static final String DATE = "\\d\\d:\\d\\d [AP]M  \\d\\d [A-Z][a-z]{2}";

    /** From the notification list that a login ends on, through main and settings to the queries screen. */
    FeedbackActivity openQueries() {
        host.current().onBackPressed();
        waitFor(MainActivity.class);
        click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
        click(R.id.rl_qry);
        FeedbackActivity f = waitFor(FeedbackActivity.class);
        // Lets the screen's first list load settle before a test sends or reads rows.
        host.run(500);
        return f;
    }

    void send(String text) {
        type(R.id.et_msg, text);
        host.current().findViewById(R.id.btn_submit_msg).performClick();
    }

    /**
     * Polls up to 200 steps of 20 ms of host time until at least n rows exist, then returns
     * whatever is there; callers assert the count.
     */
    List<String> rows(FeedbackActivity f, int n) {
        for (int i = 0; i < 200 && rows(f).size() < n; i++) host.run(20);
        return rows(f);
    }

    /** Message rows of the list: message and its date. */
    List<String> rows(FeedbackActivity f) {
        ListView lv = f.findViewById(R.id.lv_feedback);
        List<String> out = new ArrayList<>();
        // The null adapter check gives an empty list while nothing has loaded yet.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            // A null convert view inflates a fresh row for each position, so rows out of sight are
            // read as well.
            android.view.View row = lv.getAdapter().getView(i, null, lv);
            out.add(((android.widget.TextView) row.findViewById(R.id.tv_message)).getText() + " @ "
                    + ((android.widget.TextView) row.findViewById(R.id.tv_date_added)).getText());
        }
        return out;
    }

    @Test
    public void twoMessagesSentInTurnBothShow() {
        // A freshly registered user has no past queries, so the list can be expected to hold
        // exactly the two messages sent here.
        NotificationTest.register(this, "Fay Feedback");
        FeedbackActivity f = openQueries();
        send("Where are my points?");
        assertEquals("Message sent", NotificationTest.snack(this));
        host.run(500);
        // A successful send clears the input before the next message is typed.
        assertEquals("", ((EditText) f.findViewById(R.id.et_msg)).getText().toString());
        send("Found them, thanks");
        List<String> rows = rows(f, 2);
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("Where are my points\\? @ " + DATE));
        assertTrue(rows.get(1), rows.get(1).matches("Found them, thanks @ " + DATE));
        assertTrue(texts().contains("Found them, thanks"));
    }

    @Test
    public void emptySendIsRefusedAndBackGoesToSettings() {
        login("9876500003", "meena123");
        openQueries();
        send("");
        assertEquals("Please enter message", NotificationTest.snack(this));
        host.current().onBackPressed();
        waitFor(SettingsActivity.class);
    }

    @Test
    public void offlineSendOffersRetryWhichSends() {
        NotificationTest.register(this, "Omar Offline");
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        FeedbackActivity f = openQueries();
        // The network is cut only after the screen has opened, so only the send meets it.
        shadowOf(cm).setActiveNetworkInfo(null);
        send("Sent once online");
        assertEquals("No internet connection", NotificationTest.snack(this));
        assertTrue(rows(f).isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The network is back by now, so the snackbar's action button sends the same message
        // again.
        f.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(1, rows(f, 1).size());
        assertTrue(rows(f).get(0).startsWith("Sent once online @ "));
    }
}
