/*
 * Robolectric tests of the group screen, which lists a user's referrals level by level. seed
 * builds one referral tree by calling the backend directly. post encrypts a JSON request with the
 * request key and IV from Settings, sends it as the form field data, and decrypts the reply's data
 * field with the reply key and IV. openGroup logs in as the top user and opens the group row from
 * settings. tap clicks a member found by name in the activity's loaded data, swipeUp drags the
 * list to fetch the next page, and waitRows and waitText poll the host clock.
 */
package com.pririto.allinonenewsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.ads.AppUtils;
import app.crypto.AesCipher;
import app.crypto.AesEncryptor;

import backend.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririto.allinonenewsapp.Activity.GrpListActivity;
import com.pririto.allinonenewsapp.Activity.MainActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;
import com.pririto.allinonenewsapp.ConnectionApi.ApiInterface;
import com.pririto.allinonenewsapp.Model.GroupList;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupTest extends AppTestBase {
    static final String TOP = "9877100000";
    /**
     * Static, so the tree is registered once per class run and later tests reuse it from the
     * server.
     */
    static boolean seeded;

    /** Top user with 12 referrals; the first of them heads a chain four levels deeper, with 12 users at level 4. */
    void seed() throws Exception {
        if (seeded) return;
        register("Gopal Top", TOP, "");
        String top = ref(TOP);
        // Mobiles run from 9877100011 to 9877100022; for i = 1 the string is "98771000" + "11".
        for (int i = 1; i <= 12; i++) register(String.format("Member %02d", i), "98771000" + (10 + i), top);
        String parent = ref("9877100011");
        String[] chain = {"Deep Two", "Deep Three", "Deep Four", "Deep Five"};
        for (int i = 0; i < chain.length; i++) {
            // Deep Two to Deep Five get 9877100030 to 9877100033, each referred by the one before,
            // so Deep Two sits one level under Member 01.
            register(chain[i], "98771000" + (30 + i), parent);
            // Right after Deep Four joins (i = 2), eleven more users numbered 9877100052 to
            // 9877100062 join under the same parent, which gives that level twelve entries.
            if (i == 2) for (int j = 2; j <= 12; j++) register(String.format("Deep Four %02d", j), "98771000" + (50 + j), parent);
            parent = ref("98771000" + (30 + i));
        }
        seeded = true;
    }

    @Test
    public void pagesDescendToLimitAndClimbBack() throws Exception {
        GrpListActivity g = openGroup();
        assertEquals("Group - Level 1", g.getTitle().toString());
        ListView list = g.findViewById(R.id.lv_grp_list);
        // The first page holds 11 rows; the twelfth member arrives only with the next page.
        waitRows(list, 11);
        // Member 01 has one referral, so its row shows a count of 1.
        assertTrue(texts().contains("1"));

        tap(g, "Member 01", "Deep Two");
        assertEquals("Group - Level 2", g.getTitle().toString());
        tap(g, "Deep Two", "Deep Three");
        assertEquals("Group - Level 3", g.getTitle().toString());
        tap(g, "Deep Three", "Deep Four");
        assertEquals("Group - Level 4", g.getTitle().toString());
        assertFalse("no count at the last level", texts().contains("1"));
        tap(g, "Deep Four", null);
        assertEquals("Level limit exceeded", snackbar());
        assertEquals("Group - Level 4", g.getTitle().toString());
        // The level 4 list also has twelve users, so paging is checked there too.
        nextPageAppends(g);

        String[][] up = {{"Group - Level 3", "Deep Three"}, {"Group - Level 2", "Deep Two"}, {"Group - Level 1", "Member 01"}};
        for (String[] level : up) {
            // Each back press climbs one level and brings back the parent level's list and title.
            g.onBackPressed();
            waitText(level[1]);
            assertEquals(level[0], g.getTitle().toString());
        }
        g.onBackPressed();
        waitFor(SettingsActivity.class);
    }

    @Test
    public void memberWithoutReferralsShowsNoMember() throws Exception {
        GrpListActivity g = openGroup();
        waitRows(g.findViewById(R.id.lv_grp_list), 11);
        tap(g, "Member 02", null);
        assertEquals("No members in this group", snackbar());
        // Index 2 is Member 03, which has no referrals; its count is cleared in the loaded data
        // before the tap.
        member(g, 2).count = "";
        tap(g, "Member 03", null);
        assertEquals("No members in this group", snackbar());
        assertEquals("Group - Level 1", g.getTitle().toString());
        nextPageAppends(g);
        // After paging, index 11 holds Member 12, so the appended page follows the first in order.
        assertEquals("Member 12", member(g, 11).user_name);
    }

    @Test
    public void failedPageAndEmptyLevelLeaveTheListUsable() throws Exception {
        GrpListActivity g = openGroup();
        ListView list = g.findViewById(R.id.lv_grp_list);
        waitRows(list, 11);
        // A later page that fails takes its footer away, and a later scroll loads it.
        ApiInterface api = g.apiService;
        // A client aimed at a path the server lacks makes the next page request fail.
        g.apiService = new AppUtils().createApiInterface(g, "http://127.0.0.1:" + server.port() + "/missing/");
        swipeUp(list);
        View footer = g.findViewById(R.id.lv_itemload);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Up to 300 steps of 50 ms for the failure to hide the footer.
        for (int i = 0; i < 300 && footer.getVisibility() == View.VISIBLE; i++) host.run(50);
        assertEquals(View.GONE, footer.getVisibility());
        g.apiService = api;
        // Up to three tries: jump to the top, then drag to the end again, so the list reaches its
        // end anew and asks for the page.
        for (int i = 0; i < 3 && list.getAdapter().getCount() < 12; i++) {
            list.setSelection(0);
            host.run(100);
            swipeUp(list);
            for (int j = 0; j < 100 && list.getAdapter().getCount() < 12; j++) host.run(50);
        }
        assertEquals(12, list.getAdapter().getCount());
        // A level that lists nothing, then back: the list shows again.
        member(g, 1).count = "3";
        tap(g, "Member 02", null);
        // Waits until the empty level hides the list.
        for (int i = 0; i < 300 && list.getVisibility() == View.VISIBLE; i++) host.run(50);
        assertEquals("Group - Level 2", g.getTitle().toString());
        g.onBackPressed();
        waitText("Member 01");
        assertEquals("Group - Level 1", g.getTitle().toString());
    }

    /** A scroll to the list's end after a tap that loads nothing: the next page adds to the first 11 rows and the footer goes. */
    void nextPageAppends(GrpListActivity g) {
        ListView list = g.findViewById(R.id.lv_grp_list);
        waitRows(list, 11);
        swipeUp(list);
        assertEquals("next page loading", View.VISIBLE, g.findViewById(R.id.lv_itemload).getVisibility());
        waitRows(list, 12);
        assertEquals(View.GONE, g.findViewById(R.id.lv_itemload).getVisibility());
    }

    @Test
    public void offlineGroupOffersRetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The network is cut once settings is shown, so the login works but the group load finds
        // no network.
        GrpListActivity g = openGroup(() -> shadowOf(cm).setActiveNetworkInfo(null));
        host.run(300);
        assertEquals("No internet connection", snackbar());
        shadowOf(cm).setActiveNetworkInfo(online);
        g.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitRows(g.findViewById(R.id.lv_grp_list), 11);
    }

    GrpListActivity openGroup() throws Exception {
        return openGroup(() -> { });
    }

    /** From the app's start and a login to settings; then beforeOpen, and the group row. */
    GrpListActivity openGroup(Runnable beforeOpen) throws Exception {
        seed();
        // A login ends on the notification list; back leaves it.
        login(TOP, "gopal123").onBackPressed();
        host.run(500);
        // Back may land on main or already on settings; only main needs the extra click.
        if (host.current() instanceof MainActivity) click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
        beforeOpen.run();
        click(R.id.ll_grp);
        return waitFor(GrpListActivity.class);
    }

    GroupList member(GrpListActivity g, int i) {
        // Index into the activity's loaded data, which grows as pages are appended.
        return (GroupList) g.getGroupListResponse().getData().get(i);
    }

    /** Taps the named member; then waits for the next level to list `next`. */
    void tap(GrpListActivity g, String name, String next) {
        List<?> data = g.getGroupListResponse().getData();
        int i = 0;
        while (!((GroupList) data.get(i)).user_name.equals(name)) i++;
        ListView list = g.findViewById(R.id.lv_grp_list);
        // A freshly built row view is passed, with the index as both position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        host.run(300);
        if (next != null) waitText(next);
    }

    /** A finger drag from the bottom of the list upwards. */
    void swipeUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, each 40 px up and 10 ms apart. With a height of 1000 the finger goes from
        // 990 to 190, where the up event also lands at 300 ms.
        for (int i = 1; i <= 20; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 800, 0));
    }

    void waitRows(ListView list, int n) {
        // Up to 300 steps of 50 ms; the final check wants exactly n rows, so too many rows fail as
        // well.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() < n); i++) host.run(50);
        assertEquals(n, list.getAdapter().getCount());
    }

    void waitText(String t) {
        for (int i = 0; i < 300 && !texts().contains(t); i++) host.run(50);
        assertTrue(texts().toString(), texts().contains(t));
    }

    void register(String name, String mobile, String parent) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("user_name", name);
        q.addProperty("mobile_no", mobile);
        q.addProperty("password", "gopal123");
        q.addProperty("parent_ref_code", parent);
        post("udes/reg", q);
    }

    String ref(String mobile) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("mobile_no", mobile);
        q.addProperty("password", "gopal123");
        // Logs in and reads the user's referral code from the decrypted reply.
        return post("udes/lgn", q).get("ref_code").getAsString();
    }

    /** A request to the backend stand-in in the app's protocol. */
    JsonObject post(String path, JsonObject q) throws Exception {
        JsonObject cfg = Settings.load();
        String data = AesEncryptor.encode(new AesEncryptor(cfg.get("request_key").getAsString(), cfg.get("request_iv").getAsString()).encrypt(q.toString()));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            // The encoded cipher text is URL-encoded as a form field.
            o.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // The reply is JSON whose data field holds the encrypted answer.
        String reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data").getAsString();
        byte[] plain = new AesCipher(cfg.get("reply_key").getAsString(), cfg.get("reply_iv").getAsString()).decrypt(reply);
        return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
