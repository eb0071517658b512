/*
 * Drives the login screen's three forms (login, register and forgot password) with Robolectric, as
 * a person would, against the backend that AppTestBase starts. The static helpers take an
 * AppTestBase so they can drive any test's host, and each has an instance overload that passes
 * this. openLogin walks from the launcher through settings to the login screen, and register
 * chains openLogin, fillRegister, dialogMessage and dialogOk. Each submit first calls settle, and
 * snack and dialogMessage poll the host in small steps instead of running it for a fixed time.
 * Tests read results from snackbars, alert dialogs, the fragment in fl_login and the current
 * activity.
 */
package com.pririto.allinonenewsapp;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ads.AppUtils;
import app.forgot.ForgotPasswordFragment;
import app.forgot.LoginFragment;
import app.forgot.RegisterFragment;

import com.pririto.allinonenewsapp.Activity.LoginActivity;
import com.pririto.allinonenewsapp.ConnectionApi.ApiInterface;
import com.pririto.allinonenewsapp.Activity.NotificationListActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {


    /**
     * Needs a fresh host: start launches the app, and settings' rl_more item leads to the login
     * screen. Returns that activity once the host reaches it, or fails inside waitFor.
     */
    static LoginActivity openLogin(AppTestBase t) {
        t.start();
        t.click(R.id.tv_settings);
        t.waitFor(SettingsActivity.class);
        t.click(R.id.rl_more);
        return t.waitFor(LoginActivity.class);
    }

    LoginActivity openLogin() {
        return openLogin(this);
    }

    /**
     * Runs the host 500 ms so a pending fragment transaction commits, then returns whatever sits
     * in the fl_login container. The cast makes it throw ClassCastException on any screen other
     * than LoginActivity.
     */
    static Fragment shown(AppTestBase t) {
        t.host.run(500);
        return ((LoginActivity) t.host.current()).getSupportFragmentManager().findFragmentById(R.id.fl_login);
    }

    Fragment shown() {
        return shown(this);
    }

    void fillRegister(String name, String mobile, String ref, String password, boolean terms) {
        fillRegister(this, name, mobile, ref, password, terms);
    }

    /**
     * Types all four fields and sets the terms box, then clicks sign up directly instead of
     * through click. The host is not run afterwards, so the resulting snackbar or dialog is still
     * pending for snack or dialogMessage to wait on. An empty string leaves its field empty, which
     * the validation tests rely on.
     */
    static void fillRegister(AppTestBase t, String name, String mobile, String ref, String password, boolean terms) {
        t.type(R.id.et_user_name, name);
        t.type(R.id.et_mobile_number, mobile);
        t.type(R.id.et_ref_code, ref);
        t.type(R.id.et_password, password);
        ((CheckBox) t.host.current().findViewById(R.id.terms_conditions)).setChecked(terms);
        settle(t);
        t.host.current().findViewById(R.id.btn_sign_up).performClick();
    }

    /** The message of the alert dialog the screen shows, waited for. */
    static String dialogMessage(AppTestBase t) {
        // Polls up to 200 times, running the host 50 ms each time, so it waits at most about 10
        // seconds of host time for a showing AlertDialog. The assertion below fails if none
        // appeared.
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()); i++) t.host.run(50);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("dialog shown", d instanceof AlertDialog && d.isShowing());
        // android.R.id.message is the platform id of an alert dialog's message TextView.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog. It then runs
     * the host 300 ms so the button's handler takes effect, such as returning to the login form
     * after registration.
     */
    static void dialogOk(AppTestBase t) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        t.host.run(300);
    }

    /** Taps without running the screen on, so that a snackbar it shows is still there to read. */
    void tap(int id) {
        settle(this);
        host.current().findViewById(id).performClick();
    }

    /**
     * Lets the last snackbar time out first: a snackbar shown while the last one is timing out is
     * sometimes never shown (SnackbarManager), which a person tapping at a human pace does not meet.
     */
    static void settle(AppTestBase t) {
        // Runs the host in 20 ms steps while a snackbar_text view is still in the window, up to
        // 300 steps or about 6 seconds. It returns at once when no snackbar is shown.
        for (int i = 0; i < 300 && t.host.current().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null; i++) t.host.run(20);
    }

    void snack(String msg) {
        snack(this, msg);
    }

    /** Waits for a snackbar with this text on the current screen. */
    static void snack(AppTestBase t, String msg) {
        // Up to 500 rounds of 20 ms, about 10 seconds. findViewsWithText matches by substring,
        // ignoring case, so each hit is also checked for the snackbar_text id and an exact text
        // match.
        for (int i = 0; i < 500; i++) {
            ArrayList<View> found = new ArrayList<>();
            t.host.current().getWindow().getDecorView().findViewsWithText(found, msg, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) if (v.getId() == com.google.android.material.R.id.snackbar_text && msg.contentEquals(((TextView) v).getText())) return;
            t.host.run(20);
        }
        // Reached only on timeout. Comparing against the snackbar actually shown (or null) fails
        // with both texts, and the screen's texts as the message.
        assertEquals(t.texts().toString(), msg, t.snackbar());
    }

    /** From the app's start: a new user registers through the register form and is back on the login form. */
    static void register(AppTestBase t, String name, String mobile, String password) {
        openLogin(t);
        t.click(R.id.tv_register);
        assertTrue(shown(t) instanceof RegisterFragment);
        // No referral code, and terms accepted, so every field passes the form's checks.
        fillRegister(t, name, mobile, "", password, true);
        // Success is announced in a dialog, not a snackbar. Confirming it must leave the login
        // form showing, with the title Login.
        assertEquals("Registration successful, please log in", dialogMessage(t));
        dialogOk(t);
        assertTrue(shown(t) instanceof LoginFragment);
        assertEquals("Login", t.host.current().getTitle().toString());
    }

    /**
     * Like fillRegister, it clicks without running the host, so the reply's snackbar can still be
     * waited for.
     */
    static void logIn(AppTestBase t, String mobile, String password) {
        t.type(R.id.et_mobile_number, mobile);
        t.type(R.id.et_password, password);
        settle(t);
        t.host.current().findViewById(R.id.btn_login).performClick();
    }

    void logIn(String mobile, String password) {
        logIn(this, mobile, password);
    }

    @Test
    public void newUserRegistersAndLogsInToTheNotificationList() {
        // A number from newMobile, so registering does not clash with users that earlier tests
        // left on the shared server.
        String mobile = newMobile();
        register(this, "Nila Sen", mobile, "nila123");
        logIn(mobile, "nila123");
        snack("Welcome Nila Sen");
        assertTrue(host.current() instanceof NotificationListActivity);
        // Each stored value has a nonce of its own: the login stored again reads the same, stored differently.
        SharedPreferences prefs = host.app.getSharedPreferences("UserInfo", 0);
        // The raw stored string is read before re-storing, so the two encrypted forms can be
        // compared.
        String stored = prefs.getString("is_lgn", null);
        AppUtils common = new AppUtils();
        Object login = common.getDecryptedPref(host.app, "is_lgn");
        common.putEncryptedPref(host.app, "is_lgn", login);
        assertNotEquals(stored, prefs.getString("is_lgn", null));
        assertEquals(login, common.getDecryptedPref(host.app, "is_lgn"));
    }

    @Test
    public void registerReplyWithErrorStatusOrAfterLeavingKeepsTheAppRunning() {
        LoginActivity login = openLogin();
        click(R.id.tv_register);
        ApiInterface api = login.apiService;
        // Keeps the working client for the retry and points the activity at a base path under
        // which the request fails.
        login.apiService = new AppUtils().createApiInterface(login, "http://127.0.0.1:" + server.port() + "/missing/");
        fillRegister("Nila", newMobile(), "", "abc123", true);
        snack("Could not reach the server. Please try again.");
        // The loading overlay must be hidden again after the failure.
        assertEquals(View.GONE, login.findViewById(R.id.ll_loading).getVisibility());
        // Retry, and the person leaves the screen while the request runs.
        login.apiService = api;
        // The snackbar's action retries the request, now with the restored client.
        login.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Pops the top activity off the host stack and takes it through pause, stop and destroy
        // while the request is in flight. Running 1000 ms lets the reply reach a destroyed screen,
        // and the test passes if nothing throws.
        host.stack.remove(host.stack.size() - 1).pause().stop().destroy();
        host.run(1000);
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        String mobile = newMobile();
        register(this, "Omkar Pal", mobile, "omkar123");
        click(R.id.tv_forgot);
        assertTrue(shown() instanceof ForgotPasswordFragment);
        type(R.id.et_mobile_number, mobile);
        type(R.id.et_password, "omkar456");
        type(R.id.et_con_password, "omkar456");
        tap(R.id.btn_forgot);
        snack("Password changed, please log in");
        assertTrue(shown() instanceof LoginFragment);
        // The old password must now be refused and the new one accepted.
        logIn(mobile, "omkar123");
        snack("Wrong password");
        logIn(mobile, "omkar456");
        snack("Welcome Omkar Pal");
        assertTrue(host.current() instanceof NotificationListActivity);
    }

    @Test
    public void loginFormNamesEachBadInput() {
        openLogin();
        // Each bad input is tried in turn, and the snackbar names the check that refused it.
        logIn("", "asha123");
        snack("Please enter paytm number");
        logIn("9876500001", "");
        snack("Please enter password");
        // Nine digits: refused as an invalid number, although the password is valid.
        logIn("987650000", "asha123");
        snack("Please enter valid paytm number");
        // Four characters: refused as too short.
        logIn("9876500001", "asha");
        snack("Password is too short");
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the app reports no connection instead of sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn("9876500001", "asha124");
        snack("No internet connection");
        shadowOf(cm).setActiveNetworkInfo(online);
        // After the network is restored, the snackbar's retry resends the last attempt, asha124,
        // which the backend refuses as a wrong password.
        host.current().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        snack("Wrong password");
        // A number with no registered user on the backend.
        logIn("9000000009", "asha123");
        snack("This paytm number is not registered");
    }

    @Test
    public void registerAndForgotFormsRefuseBadInput() {
        openLogin();
        click(R.id.tv_register);
        // One bad field at a time, with fresh numbers elsewhere, so only the field under test is
        // wrong.
        fillRegister("", newMobile(), "", "abc123", true);
        snack("Please enter your name");
        // The digit in the name fails the alphabets-only check.
        fillRegister("Nila 2", newMobile(), "", "abc123", true);
        snack("Please enter alphabets only in username.");
        fillRegister("Nila", "12345", "", "abc123", true);
        snack("Please enter valid paytm number");
        fillRegister("Nila", newMobile(), "", "abc", true);
        snack("Password is too short");
        fillRegister("Nila", newMobile(), "", "abc123", false);
        snack("Please check terms and conditions");
        // 9876500001 is already registered on the test backend, and that error comes as a dialog,
        // not a snackbar.
        fillRegister("Nila", "9876500001", "", "abc123", true);
        assertEquals("This paytm number is already registered", dialogMessage(this));
        dialogOk(this);
        fillRegister("Nila", newMobile(), "NOSUCH9", "abc123", true);
        assertEquals("Invalid referral code", dialogMessage(this));
        dialogOk(this);
        // Confirming the error dialog closes it but keeps the register form.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown() instanceof RegisterFragment);

        // Moves through the login form to the forgot form, whose checks run in this order: missing
        // confirmation, mismatch, unknown number.
        click(R.id.tv_login);
        click(R.id.tv_forgot);
        type(R.id.et_mobile_number, "9876500001");
        type(R.id.et_password, "abc123");
        tap(R.id.btn_forgot);
        snack("Please enter confirm password");
        type(R.id.et_con_password, "abc124");
        tap(R.id.btn_forgot);
        snack("Password does not match");
        type(R.id.et_mobile_number, "9000000009");
        type(R.id.et_con_password, "abc123");
        tap(R.id.btn_forgot);
        snack("This paytm number is not registered");
        assertTrue(shown() instanceof ForgotPasswordFragment);
    }

    @Test
    public void loginScreenSwitchesItsFormsAndBackGoesToSettings() {
        LoginActivity login = openLogin();
        assertTrue(shown() instanceof LoginFragment);
        // showFragment(1) shows the register form and showFragment(2) the forgot form, and each
        // sets the activity title.
        login.showFragment(1);
        assertTrue(shown() instanceof RegisterFragment);
        assertEquals("Register", login.getTitle().toString());
        login.showFragment(2);
        assertTrue(shown() instanceof ForgotPasswordFragment);
        assertEquals("Forgot Password", login.getTitle().toString());
        assertNotNull(login.findViewById(R.id.btn_forgot));
        click(R.id.tv_login);
        assertTrue(shown() instanceof LoginFragment);
        // Both up navigation and the back key lead from the login screen back to settings.
        login.onSupportNavigateUp();
        waitFor(SettingsActivity.class);
        click(R.id.rl_more);
        waitFor(LoginActivity.class).onBackPressed();
        waitFor(SettingsActivity.class);
    }
}
