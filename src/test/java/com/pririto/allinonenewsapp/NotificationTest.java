/*
 * Robolectric tests of the notification list a login ends on, its link and offer dialogs, its
 * menu, and sharing from the offer screen. setApp changes the server's app settings live through
 * BackendServer's private cfg field. It keeps each key's first old value in saved, so
 * restoreSettings can put them back after the test. dialogs filters Robolectric's record of shown
 * dialogs from a start index, so a test takes the record's size first and then sees only the
 * dialogs a reopening adds. register and snack are static, so other test classes call them with
 * their own instance.
 */
package com.pririto.allinonenewsapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ads.AppUtils;
import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pririto.allinonenewsapp.Activity.MainActivity;
import com.pririto.allinonenewsapp.Activity.NotificationListActivity;
import com.pririto.allinonenewsapp.Activity.OffDetailsActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;
import com.pririto.allinonenewsapp.Activity.VisitListActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTestBase {
    static final String SHARE = "All the day's news in one app: https://news.example.org/app";
    /**
     * Holds the value each key had before its first change in this test.
     */
    final Map<String, JsonElement> saved = new HashMap<>();

    /** Registers a new user through the register screen and logs in with it; returns its referral code. */
    static String register(AppTestBase t, String name) {
        t.registerAndLogIn(name);
        // Polls up to 100 steps of 20 ms until the joined screen texts hold the code sentence.
        for (int i = 0; i < 100 && !String.join("|", t.texts()).contains("Your referral code is "); i++) t.host.run(20);
        // (?s) lets the pattern cross line breaks; when the sentence is absent, replaceAll matches
        // nothing and hands back the whole joined text.
        return String.join("|", t.texts()).replaceAll("(?s).*Your referral code is ([A-Z0-9]+).*", "$1");
    }

    /** The text of the current screen's snackbar, polled step by step (the host's clock runs fast). */
    static String snack(AppTestBase t) {
        // Up to 100 steps of 1 ms; returns null when no snackbar is on screen by then.
        for (int i = 0; i < 100; i++) {
            TextView v = t.host.current().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            if (v != null && v.isShown()) return v.getText().toString();
            t.host.run(1);
        }
        return null;
    }

    /** Restarts the app and opens the notification list from the settings screen (the user stays logged in). */
    NotificationListActivity openFromSettings() {
        start();
        click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
        click(R.id.ll_notify);
        return listed(waitFor(NotificationListActivity.class));
    }

    /** Waits until the list has its rows. */
    NotificationListActivity listed(NotificationListActivity list) {
        ListView lv = list.findViewById(R.id.lv_notification_list);
        // getChildCount counts rows laid out on screen, so this waits for a drawn row, not only
        // for an adapter.
        for (int i = 0; i < 200 && (lv.getAdapter() == null || lv.getChildCount() == 0); i++) host.run(20);
        return list;
    }

    /** Changes a value of the stand-in's Loadapp settings for this test. */
    void setApp(String key, Object value) throws Exception {
        // putIfAbsent keeps the first original, so a key changed twice still gets back what the
        // server began with.
        saved.putIfAbsent(key, app().get(key));
        // Numbers stay JSON numbers; any other value is stored as its string.
        app().add(key, value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(value.toString()));
    }

    static JsonObject app() throws Exception {
        Field f = BackendServer.class.getDeclaredField("cfg");
        f.setAccessible(true);
        // Changes to this object reach the server's later replies, which the tests rely on.
        return ((JsonObject) f.get(server)).getAsJsonObject("app");
    }

    @After
    public void restoreSettings() throws Exception {
        // A key removed without setApp is not restored; the link test passes telegram_link through
        // setApp before removing it, so it comes back.
        for (Map.Entry<String, JsonElement> e : saved.entrySet()) app().add(e.getKey(), e.getValue());
    }

    /** Dialogs shown from the given index on that hold the view id. */
    static List<Dialog> dialogs(int from, int id) {
        List<Dialog> out = new ArrayList<>();
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Only dialogs whose layout holds the given view id count.
        for (int i = from; i < all.size(); i++) if (all.get(i).findViewById(id) != null) out.add(all.get(i));
        return out;
    }

    void menu(String title) {
        View item = findText(host.current().getWindow().getDecorView(), title);
        assertNotNull("menu item " + title, item);
        item.performClick();
    }

    static List<Integer> cardColours(Activity a) {
        ListView lv = a.findViewById(R.id.lv_notification_list);
        List<Integer> out = new ArrayList<>();
        // One colour per laid-out row; each row must be a CardView.
        for (int i = 0; i < lv.getChildCount(); i++) out.add(((CardView) lv.getChildAt(i)).getCardBackgroundColor().getDefaultColor());
        return out;
    }

    @Test
    public void loginShowsServerNotificationsUnreadThenRead() {
        String ref = register(this, "Nina Notes");
        // A new user is greeted by name in the first snackbar.
        assertEquals("Welcome Nina Notes", snack(this));
        listed((NotificationListActivity) host.current());
        List<String> t = texts();
        assertTrue(t.toString(), t.contains("Your referral code is " + ref + ". Share it to grow your group."));
        assertTrue(t.contains("Fresh visit tasks are added every morning."));
        // Grey marks an unread card, white a read one.
        int grey = host.app.getResources().getColor(R.color.greyLight), white = host.app.getResources().getColor(R.color.colorWhite);
        assertEquals(List.of(grey, grey, grey), cardColours(host.current()));
        // The second fetch finds them read.
        assertEquals(List.of(white, white, white), cardColours(openFromSettings()));
    }

    @Test
    public void storedNotifyListIsShownInsteadOfTheServers() {
        login("9876500001", "asha123");
        // A list stored encrypted under notify_list is shown instead of the server's; its single
        // entry is unread.
        new AppUtils().putEncryptedPref(host.app, "notify_list",
                "{\"flag\":true,\"msg\":\"ok\",\"data\":[{\"title\":\"Cached note\",\"message\":\"Kept on the phone\",\"is_unread\":1}]}");
        NotificationListActivity list = openFromSettings();
        assertTrue(texts().contains("Cached note"));
        assertFalse(texts().contains("Fresh visit tasks are added every morning."));
        assertEquals(List.of(host.app.getResources().getColor(R.color.greyLight)), cardColours(list));
        // The screen records that it showed a stored list.
        assertNotNull(new AppUtils().getDecryptedPref(host.app, "is_old_notify"));
    }

    @Test
    public void telegramDialogStoresAndOpensTheLinkOnce() throws Exception {
        NotificationListActivity list = login("9876500002", "ravi123");
        host.run(300);
        // The first shown dialog that holds the link button.
        Dialog tel = dialogs(0, R.id.btn_tel).get(0);
        assertTrue(tel.isShowing());
        tel.findViewById(R.id.btn_tel).performClick();
        // The button starts a view intent from the list screen and closes the dialog.
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://t.me/allinone_news_example", view.getDataString());
        assertFalse(tel.isShowing());
        // The link is kept under bo_tel, which stops the dialog on later openings.
        assertEquals("https://t.me/allinone_news_example", new AppUtils().getDecryptedPref(host.app, "bo_tel"));
        // Stored: no dialog the next time.
        int shown = ShadowDialog.getShownDialogs().size();
        openFromSettings();
        assertTrue(dialogs(shown, R.id.btn_tel).isEmpty());
        // Without a server link there is none either, even while bo_tel is unset.
        new AppUtils().removePref(host.app, "bo_tel");
        setApp("telegram_link", "");
        shown = ShadowDialog.getShownDialogs().size();
        openFromSettings();
        assertTrue(dialogs(shown, R.id.btn_tel).isEmpty());
        // Nor when the settings carry no link at all.
        app().remove("telegram_link");
        // The earlier count still applies, so both reopenings are covered.
        openFromSettings();
        assertTrue(dialogs(shown, R.id.btn_tel).isEmpty());
    }

    @Test
    public void offerDialogOpensOfferAndBackReturnsWithFromOff() {
        login("9876500002", "ravi123");
        host.run(300);
        // The offer dialog is the one holding the more button.
        Dialog offer = dialogs(0, R.id.btn_more).get(0);
        assertEquals("Weekend bonus", ((TextView) offer.findViewById(R.id.tv_off_title)).getText().toString());
        offer.findViewById(R.id.btn_more).performClick();
        waitFor(OffDetailsActivity.class);
        assertTrue(texts().contains("Finish every visit task on Saturday and Sunday and get 20 extra points."));
        // Counted before going back, so only dialogs of the reopened list are checked.
        int shown = ShadowDialog.getShownDialogs().size();
        host.current().onBackPressed();
        NotificationListActivity list = listed(waitFor(NotificationListActivity.class));
        // Back from the offer screen reopens the list with from_off set to 1, and that list shows
        // no offer dialog.
        assertEquals(1, list.getIntent().getIntExtra("from_off", 0));
        assertTrue(dialogs(shown, R.id.btn_more).isEmpty());
        assertTrue(texts().contains("Fresh visit tasks are added every morning."));
    }

    @Test
    public void offerItemAndDialogOnlyWhileTheOfferIsActive() throws Exception {
        // The dialog is switched off while the offer stays active, so the menu keeps its Offer
        // item but no dialog appears.
        setApp("bonus_offer_dialog_live", 0);
        login("9876500002", "ravi123");
        host.run(300);
        assertTrue(dialogs(0, R.id.btn_more).isEmpty());
        assertTrue(texts().contains("Offer"));
        // With the offer inactive, neither the dialog nor the Offer item appears even though the
        // dialog flag is on; Visits stays.
        setApp("bonus_offer_active", 0);
        setApp("bonus_offer_dialog_live", 1);
        int shown = ShadowDialog.getShownDialogs().size();
        openFromSettings();
        assertTrue(dialogs(shown, R.id.btn_more).isEmpty());
        assertFalse(texts().contains("Offer"));
        assertTrue(texts().contains("Visits"));
    }

    @Test
    public void menuItemsOpenVisitsAndOffer() {
        login("9876500002", "ravi123");
        host.run(300);
        menu("Offer");
        waitFor(OffDetailsActivity.class);
        assertTrue(texts().contains("Weekend bonus"));
        host.current().onBackPressed();
        waitFor(NotificationListActivity.class);
        // Gives the reopened list time to build its menu.
        host.run(300);
        menu("Visits");
        waitFor(VisitListActivity.class);
    }

    @Test
    public void offerSharesServerLinkOrDownloadTextWithReferralCode() throws Exception {
        login("9876500001", "asha123");
        host.run(300);
        menu("Offer");
        // With a server share link, the text is that link followed by a blank line and the user's
        // referral code.
        assertEquals(SHARE + " \n\nReferral Code ASHA01", shareText(waitFor(OffDetailsActivity.class)));
        // An empty link switches to the built-in download text, which still ends with the code.
        setApp("share_link", "");
        openFromSettings();
        menu("Offer");
        assertEquals("Download new app All in One News \n Download Link : \nhttps://play.google.com/store/apps/details?id="
                + "com.pririto.allinonenewsapp \n\nReferral Code ASHA01", shareText(waitFor(OffDetailsActivity.class)));
    }

    static String shareText(OffDetailsActivity off) {
        off.findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser that wraps a send intent, whose text is returned.
        Intent chooser = shadowOf(off).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void backGoesToMainAfterLoginAndToSettingsFromSettings() {
        login("9876500001", "asha123");
        // After a login, back from the list goes to main.
        host.current().onBackPressed();
        waitFor(MainActivity.class);
        click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
        click(R.id.ll_notify);
        // Opened from settings, the list's back returns to settings.
        waitFor(NotificationListActivity.class).onBackPressed();
        waitFor(SettingsActivity.class);
    }

    @Test
    public void offlineListOffersRetry() {
        login("9876500001", "asha123");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) host.app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        host.current().onBackPressed();
        waitFor(MainActivity.class);
        click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
        // The network is cut once settings is shown, so only the list fetch is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.ll_notify);
        waitFor(NotificationListActivity.class);
        assertEquals("No internet connection", snack(this));
        assertFalse(texts().contains("Fresh visit tasks are added every morning."));
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, retry from the snackbar fetches the server's notifications.
        host.current().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        listed((NotificationListActivity) host.current());
        assertTrue(texts().contains("Fresh visit tasks are added every morning."));
    }
}
