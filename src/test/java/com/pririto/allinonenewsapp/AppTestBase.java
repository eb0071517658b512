/*
 * Gives each test a fresh Host wired to one BackendServer, which every test in the JVM shares,
 * plus helpers that drive the app through that host. startHost runs before each test, and all
 * later helpers read host.current() or advance host time, so they need it first. Most flows begin
 * with start, then move screen by screen with click and waitFor. type sets text without running
 * the host.
 */
package com.pririto.allinonenewsapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.Settings;

import com.pririto.allinonenewsapp.Activity.LoginActivity;
import com.pririto.allinonenewsapp.Activity.MainActivity;
import com.pririto.allinonenewsapp.Activity.NotificationListActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;

import host.Host;

import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;

/** Starts the app in its host against one backend stand-in per test run, as a person would use it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    protected Host host;

    @Before
    public void startHost() throws Exception {
        // Started once, on port 0 so the system picks a free port that port() reports. The static
        // field keeps it across tests, so users registered by one test remain for the next.
        if (server == null) server = BackendServer.start(0);
        // Reset before every test, so a value set by an earlier test on the shared server does not
        // carry over.
        server.appVersion = 8;
        host = new Host(Settings.signingCert(), "http://127.0.0.1:" + server.port() + "/");
    }

    /** From the launcher to the main screen. */
    protected MainActivity start() {
        host.launch();
        // Fails if the main screen is not reached within 15000 ms of host time.
        MainActivity main = host.runUntil(MainActivity.class, 15000);
        assertNotNull("main screen reached", main);
        return main;
    }

    /** From the launcher through settings and the login screen to the notification list. */
    protected NotificationListActivity login(String mobile, String password) {
        start();
        click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
        click(R.id.rl_more);
        waitFor(LoginActivity.class);
        type(R.id.et_mobile_number, mobile);
        type(R.id.et_password, password);
        click(R.id.btn_login);
        return waitFor(NotificationListActivity.class);
    }

    /**
     * Seeded from the clock, so separate runs start at different numbers. It is shared by every
     * test class in the JVM.
     */
    static int next = (int) (System.nanoTime() % 100000);

    /** A mobile number no other test has used. */
    protected static String newMobile() {
        // Ten digits: 91234 followed by the counter modulo 100000, padded to five digits. For
        // example, next = 42 gives 9123400042, and numbers repeat after 100000 calls.
        return "91234" + String.format("%05d", next++ % 100000);
    }

    /** A new user registers through the register form and logs in, landing on the notification list. */
    protected String registerAndLogIn(String name) {
        String mobile = newMobile();
        start();
        click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
        click(R.id.rl_more);
        waitFor(LoginActivity.class);
        click(R.id.tv_register);
        type(R.id.et_user_name, name);
        type(R.id.et_mobile_number, mobile);
        type(R.id.et_password, "secret1");
        ((CheckBox) host.current().findViewById(R.id.terms_conditions)).setChecked(true);
        click(R.id.btn_sign_up);
        // Waits up to 100 × 50 ms for the registration dialog, then confirms it, which brings back
        // the login form.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog); i++) host.run(50);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        type(R.id.et_mobile_number, mobile);
        type(R.id.et_password, "secret1");
        click(R.id.btn_login);
        waitFor(NotificationListActivity.class);
        return mobile;
    }

    protected <T extends Activity> T waitFor(Class<T> cls) {
        T a = host.runUntil(cls, 15000);
        assertNotNull(cls.getSimpleName() + " reached", a);
        return a;
    }

    protected void click(int id) {
        View v = host.current().findViewById(id);
        assertNotNull("view " + id, v);
        v.performClick();
        // Runs the host 300 ms after each click so the screen reacts. A missing view fails with
        // its id.
        host.run(300);
    }

    protected void type(int id, String text) {
        ((EditText) host.current().findViewById(id)).setText(text);
    }

    protected List<String> texts() {
        return Host.texts(host.current());
    }

    /** The text of the snackbar the current screen shows, or null. */
    protected String snackbar() {
        // For each visible text, takes the first view in the tree with exactly that text and
        // accepts it only if it is the snackbar's text view.
        for (String t : texts()) {
            View v = findText(host.current().getWindow().getDecorView(), t);
            if (v != null && v.getId() == com.google.android.material.R.id.snackbar_text) return t;
        }
        return null;
    }

    /**
     * A depth-first search for a TextView whose whole text equals t, returning the first in child
     * order, or null.
     */
    static View findText(View v, String t) {
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), t);
                if (f != null) return f;
            }
        }
        return null;
    }
}
