package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend (the real server is the maker's and cannot be had): a
 * small HTTP server on 127.0.0.1 for every endpoint the app calls. Each request posts the form
 * field "data", Base64 of AES/GCM over the request JSON with the request key and IV; each reply is
 * {"data": Base64 of AES/GCM over the reply JSON with the reply key and IV}. Every reply is worked
 * out from the request and the in-memory state, which starts from the settings' seed data.
 */
public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList("lap/apld", "cnt/cnt_lst", "udes/reg", "udes/lgn",
            "udes/fgt_pwd", "not/not_lst", "dtsk/tsk_lst", "dtsk/sv_tsk", "ramnt/amnt_lst", "breq/sbmt_req", "breq/req_lst",
            "udes/grp_lst", "uquy/quy_lst", "uquy/sbmt_quy", "lads/sv_ld"));

    private final JsonObject cfg = Settings.load();
    private final String bootPath = cfg.getAsJsonArray("bootstrap").get(0).getAsString() + "/" + cfg.getAsJsonArray("bootstrap").get(1).getAsString();
    private final List<User> users = new ArrayList<>();
    private final List<JsonObject> notes = new ArrayList<>();
    private final Map<String, String> genIds = new HashMap<>();
    private final Map<String, int[]> adCounts = new HashMap<>();
    private final HttpServer http;
    private int seq;
    /** The app_version that lap/apld reports (settings' app_version); a test may raise it. */
    public volatile int appVersion = cfg.get("app_version").getAsInt();

    private static final class User {
        int id;
        String name, mobile, md5, password, ref, parent;
        double wallet, referral, given;
        final List<JsonObject> tasks = new ArrayList<>(), requests = new ArrayList<>(), queries = new ArrayList<>(), notes = new ArrayList<>();
        final Set<String> read = new HashSet<>();
    }

    private BackendServer(int port) throws IOException {
        for (JsonElement e : cfg.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            notes.add(note(str(n, "title"), str(n, "message"), str(n, "date")));
        }
        for (JsonElement e : cfg.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = addUser(str(s, "name"), str(s, "mobile"), str(s, "password"), str(s, "parent"), str(s, "ref_code"));
            u.wallet = num(s, "wallet");
            u.referral = num(s, "referral");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: a free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(Settings.load().get("port").getAsInt());
        System.out.println("Backend stand-in listening on " + s.base());
        Thread.currentThread().join();
    }

    private String base() { return "http://127.0.0.1:" + port() + "/"; }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", ""), type = "application/json; charset=utf-8", out;
        int code = 200;
        byte[] image = null;
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.matches("img/\\w+\\.png")) {
                // A content item's picture (a relative content_image in the settings), drawn from its name.
                image = png(path);
                type = "image/png";
                out = "";
            } else if ("GET".equals(ex.getRequestMethod())) {
                // The privacy page that Loadapp's privacy_link names, when the settings give a path here.
                code = path.equals(str(cfg.getAsJsonObject("app"), "privacy_link")) ? 200 : 404;
                type = "text/html; charset=utf-8";
                out = code == 200 ? str(cfg, "privacy_html") : "Not found";
            } else {
                JsonObject q = null;
                try {
                    String data = "";
                    for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&"))
                        if (pair.startsWith("data=")) data = URLDecoder.decode(pair.substring(5), "UTF-8");
                    // The app's Base64.DEFAULT text breaks lines, which the MIME decoder skips.
                    byte[] plain = Settings.gcm(false, str(cfg, "request_key"), str(cfg, "request_iv"), Base64.getMimeDecoder().decode(data));
                    q = JsonParser.parseString(new String(plain, UTF_8)).getAsJsonObject();
                } catch (Exception e) {
                    // q stays null: the reply says the request was not readable.
                }
                JsonObject reply;
                synchronized (this) {
                    reply = !PATHS.contains(path) && !path.equals(bootPath) ? null : q == null ? fail("Invalid request") : route(path, q);
                }
                if (reply == null) {
                    code = 404;
                    out = "{}";
                } else {
                    out = GSON.toJson(put(new JsonObject(), "data", seal(reply)));
                }
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e);
        }
        byte[] body = image != null ? image : out.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject route(String path, JsonObject q) throws GeneralSecurityException {
        if (path.equals(bootPath)) {
            // Ui_ads: the API base URL is this same server.
            return put(result(true, "Connected"), "data", base());
        }
        switch (path) {
            case "lap/apld": return loadApp(q);
            case "cnt/cnt_lst": return contents(q);
            case "udes/reg": return register(q);
            case "udes/lgn": return login(q);
            case "udes/fgt_pwd": return forgot(q);
            case "lads/sv_ld": return adLoad(q);
            default: break;
        }
        int id = integer(q, "user_id", 0);
        if (id < 1 || id > users.size()) return fail("User not found, please log in again");
        User u = users.get(id - 1);
        switch (path) {
            case "not/not_lst": return notifications(u);
            case "dtsk/tsk_lst": return tasks(u);
            case "dtsk/sv_tsk": return saveTask(u, q);
            case "ramnt/amnt_lst": return amounts(u);
            case "breq/sbmt_req": return request(u, q);
            case "breq/req_lst": return list(u.requests, "Request history", "No request found");
            case "udes/grp_lst": return groups(u, q);
            case "uquy/quy_lst": return list(u.queries, "Messages", "No message yet");
            default: return sendQuery(u, q);
        }
    }

    // Loadapp: the settings' "app" block, with this device's user_gen_id, the ad accounts and app_version.
    private JsonObject loadApp(JsonObject q) {
        String key = str(q, "key_a");
        if (!genIds.containsKey(key)) genIds.put(key, "UG" + (100001 + genIds.size()));
        JsonObject r = cfg.getAsJsonObject("app").deepCopy();
        String privacy = str(r, "privacy_link");
        if (!privacy.isEmpty() && !privacy.contains("://")) r.addProperty("privacy_link", base() + privacy);
        return put(r, "flag", true, "msg", "Settings loaded", "app_version", appVersion, "user_gen_id", genIds.get(key),
                "ads_account_data", cfg.get("ads_accounts"));
    }

    private JsonObject contents(JsonObject q) {
        JsonArray all = cfg.getAsJsonArray("contents"), data = new JsonArray();
        int start = integer(q, "start", 0), end = Math.min(all.size(), start + integer(q, "no_of_rec", all.size()));
        for (int i = start; i < end; i++) {
            JsonObject c = all.get(i).getAsJsonObject().deepCopy();
            if (!c.has("content_id")) c.addProperty("content_id", String.valueOf(i + 1));
            String img = str(c, "content_image");
            if (!img.isEmpty() && !img.contains("://")) c.addProperty("content_image", base() + img);
            data.add(c);
        }
        return put(result(data.size() > 0, data.size() > 0 ? "Contents" : "No content found"), "tot_records", all.size(), "data", data);
    }

    // The register reply keeps its own shape: status and message.
    private JsonObject register(JsonObject q) {
        String name = str(q, "user_name").trim(), mobile = str(q, "mobile_no").trim(), password = str(q, "password"),
                parent = str(q, "parent_ref_code").trim();
        String err = name.isEmpty() || mobile.isEmpty() || password.isEmpty() ? "Please enter name, paytm number and password"
                : byMobile(mobile) != null ? "This paytm number is already registered"
                : !parent.isEmpty() && byRef(parent) == null ? "Invalid referral code" : null;
        if (err == null) {
            User u = addUser(name, mobile, password, parent, "");
            u.notes.add(note("Welcome " + name, "Your referral code is " + u.ref + ". Share it to grow your group.", now()));
        }
        return put(new JsonObject(), "status", err == null ? "success" : "failed", "message", err == null ? "Registration successful, please log in" : err);
    }

    // SaveUserResponse; the app keeps this reply's ciphertext as is_lgn.
    private JsonObject login(JsonObject q) {
        User u = byMobile(str(q, "mobile_no").trim());
        if (u == null) return fail("This paytm number is not registered");
        if (!u.password.equals(str(q, "password"))) return fail("Wrong password");
        return put(result(true, "Welcome " + u.name), "user_id", u.id, "ref_code", u.ref, "mobile_no", u.mobile);
    }

    // ForgotPasswordFragment sends the MD5 of the mobile number.
    private JsonObject forgot(JsonObject q) {
        User u = users.stream().filter(x -> x.md5.equalsIgnoreCase(str(q, "mobile_no"))).findFirst().orElse(null);
        if (u == null) return fail("This paytm number is not registered");
        if (str(q, "new_password").length() < 6) return fail("Password is too short");
        u.password = str(q, "new_password");
        return result(true, "Password changed, please log in");
    }

    // NotificationCountListResponse: shared and own notifications, newest first; each is unread once.
    private JsonObject notifications(User u) {
        List<JsonObject> all = new ArrayList<>(notes);
        all.addAll(u.notes);
        all.sort((a, b) -> str(b, "date_modified").compareTo(str(a, "date_modified")));
        JsonArray data = new JsonArray();
        for (JsonObject n : all)
            data.add(put(new JsonObject(), "title", str(n, "title"), "message", str(n, "message"), "date_modified", str(n, "date_modified"),
                    "is_unread", u.read.add(str(n, "id")) ? 1 : 0));
        return put(result(!all.isEmpty(), all.isEmpty() ? "No notification found" : "Notifications"), "ref_code", u.ref, "mobile_no", u.mobile, "data", data);
    }

    // TaskDetailEncryptedResponse; today's task rows are made from the settings' tasks on the first call of the day.
    private JsonObject tasks(User u) throws GeneralSecurityException {
        String today = LocalDate.now().toString();
        if (u.tasks.stream().noneMatch(t -> today.equals(str(t, "task_date")))) {
            for (JsonElement e : cfg.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                u.tasks.add(put(t, "task_history_id", String.valueOf(++seq), "task_date", today, "user_id", String.valueOf(u.id),
                        "account_type", str(account(str(t, "ad_account_id")), "account_type"), "impression", "0", "click", "0", "fail_click", "0",
                        "installs", "0", "fail_installs", "0", "status", "0", "date_added", now(), "date_modified", now()));
            }
        }
        List<JsonObject> rows = u.tasks.stream().filter(t -> today.equals(str(t, "task_date"))).collect(Collectors.toList());
        if (rows.isEmpty()) return fail("No task for today");
        JsonObject intervals = put(new JsonObject(), "task_hours", cfg.get("task_hours").getAsInt(), "ad_account_id", str(rows.get(0), "ad_account_id"),
                "account_type", str(rows.get(0), "account_type"));
        return put(result(true, "Tasks"), "data", seal(put(new JsonObject(), "data", GSON.toJsonTree(rows))), "task_intervals", intervals);
    }

    /**
     * One visit row done: type as in VisitDetails (0 visit, 1/3 click, 2/4 install), status 1 done or
     * 2 failed. Clicks and installs keep successes in click/installs and attempts in
     * fail_click/fail_installs, as VisitListActivity reads them; a success pays the ad account's amount.
     */
    private JsonObject saveTask(User u, JsonObject q) {
        JsonObject t = u.tasks.stream().filter(x -> str(x, "task_history_id").equals(str(q, "task_history_id"))).findFirst().orElse(null);
        int type = integer(q, "type", -1);
        boolean ok = integer(q, "status", 0) == 1;
        if (t == null || type < 0 || type > 4) return fail("Task not found");
        String done = type == 0 ? "impression" : type % 2 == 1 ? "click" : "installs", tried = type == 0 ? done : "fail_" + done,
                total = type == 0 ? "total_impression" : type % 2 == 1 ? "total_click" : "total_installs";
        if (integer(t, tried, 0) >= integer(t, total, 0)) return fail("This visit is already done");
        if (!ok && type == 0) return fail("Visit not completed");
        double amount = 0;
        if (ok) {
            t.addProperty(done, String.valueOf(integer(t, done, 0) + 1));
            amount = num(account(str(t, "ad_account_id")), type == 0 ? "impression_amount" : type % 2 == 1 ? "click_amount" : "install_amount");
            u.wallet += amount;
            User parent = byRef(u.parent);
            if (parent != null) {
                double share = amount * cfg.get("referral_percent").getAsDouble() / 100;
                parent.referral += share;
                u.given += share;
            }
        }
        if (type != 0) t.addProperty(tried, String.valueOf(integer(t, tried, 0) + 1));
        boolean complete = integer(t, "impression", 0) >= integer(t, "total_impression", 0) && integer(t, "fail_click", 0) >= integer(t, "total_click", 0)
                && integer(t, "fail_installs", 0) >= integer(t, "total_installs", 0);
        put(t, "status", complete ? "1" : "0", "date_modified", now());
        return put(result(true, ok ? "Visit done, " + money(amount) + " points added" : "Failed visit saved"), "update_status", ok ? 1 : 2);
    }

    // AmountResponse: balances, the amounts one may request and the rules.
    private JsonObject amounts(User u) {
        JsonObject rc = cfg.getAsJsonObject("recharge");
        JsonArray data = new JsonArray(), rules = new JsonArray();
        for (JsonElement e : rc.getAsJsonArray("amounts"))
            data.add(put(new JsonObject(), "amount", e.getAsString(), "recharge_amount_id", String.valueOf(data.size() + 1)));
        for (JsonElement e : rc.getAsJsonArray("rules"))
            rules.add(put(new JsonObject(), "recharge_rule_id", String.valueOf(rules.size() + 1), "name", e.getAsString()));
        return put(result(true, "Wallet"), "wallet_balance", money(u.wallet), "referral_balance", money(u.referral),
                "recharge_amount", str(rc, "recharge_amount"), "balance_request_fix", rc.get("balance_request_fix").getAsInt(),
                "paytm_screenshort_img", str(rc, "paytm_screenshort_img"), "google_screenshort_img", str(rc, "google_screenshort_img"),
                "data", data, "rule_data", rules);
    }

    // A recharge request takes the points from the wallet first, then from the referral balance.
    private JsonObject request(User u, JsonObject q) {
        JsonObject rc = cfg.getAsJsonObject("recharge");
        double amount = num(q, "amount"), min = num(rc, "recharge_amount");
        String err = amount <= 0 ? "Please select an amount" : amount > u.wallet + u.referral + 1e-9 ? "You don't have enough points"
                : amount < min ? "You can request minimum " + str(rc, "recharge_amount") + " point"
                : rc.get("balance_request_fix").getAsInt() == 1 && amount != min ? "Please request with " + str(rc, "recharge_amount") + " point" : null;
        if (err != null) return fail(err);
        double fromWallet = Math.min(u.wallet, amount);
        u.wallet -= fromWallet;
        u.referral -= amount - fromWallet;
        u.requests.add(0, put(new JsonObject(), "amount", str(q, "amount"), "mobile_no", u.mobile, "recharge_type", str(q, "recharge_type"), "status", "0"));
        u.notes.add(note("Request received", "Your request for " + str(q, "amount") + " points is received.", now()));
        return result(true, "Request submitted");
    }

    // GroupListResponse: the members who joined with ref_code, a page of no_of_rec from start.
    private JsonObject groups(User u, JsonObject q) {
        String ref = str(q, "ref_code").isEmpty() ? u.ref : str(q, "ref_code");
        List<User> kids = children(ref);
        if (kids.isEmpty()) return fail("No member found");
        int start = integer(q, "start", 0), end = Math.min(kids.size(), start + integer(q, "no_of_rec", kids.size()));
        JsonArray data = new JsonArray();
        for (User k : kids.subList(Math.max(0, Math.min(start, end)), end))
            data.add(put(new JsonObject(), "email", "", "user_name", k.name, "count", String.valueOf(children(k.ref).size()), "ref_code", k.ref,
                    "income", money(k.given)));
        return put(result(true, "Group members"), "tot_records", kids.size(), "data", data);
    }

    private JsonObject sendQuery(User u, JsonObject q) {
        if (str(q, "message").isEmpty()) return fail("Please enter message");
        u.queries.add(put(new JsonObject(), "message", str(q, "message"), "date_added", now(), "date_modified", now()));
        return result(true, "Message sent");
    }

    // AdManager.sendRequest: ad_count taps or loads of one ad account, by kind.
    private JsonObject adLoad(JsonObject q) {
        int[] c = adCounts.computeIfAbsent(str(q, "ad_account_id"), k -> new int[3]);
        int n = integer(q, "ad_count", 0);
        c[0] += n * integer(q, "impression", 0);
        c[1] += n * integer(q, "click", 0);
        c[2] += n * integer(q, "install", 0);
        return result(true, "Saved: " + c[0] + " impressions, " + c[1] + " clicks, " + c[2] + " installs");
    }

    private JsonObject list(List<JsonObject> items, String msg, String none) {
        return put(result(!items.isEmpty(), items.isEmpty() ? none : msg), "data", GSON.toJsonTree(items));
    }

    private User addUser(String name, String mobile, String password, String parent, String ref) {
        User u = new User();
        u.id = users.size() + 1;
        u.name = name;
        u.mobile = mobile;
        u.md5 = md5(mobile);
        u.password = password;
        u.parent = parent.isEmpty() ? "" : byRef(parent).ref;
        String letters = (name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT) + "XXX").substring(0, 3);
        u.ref = ref.isEmpty() ? letters + (1000 + u.id) : ref;
        while (byRef(u.ref) != null) u.ref += "X";
        users.add(u);
        return u;
    }

    private User byMobile(String mobile) {
        return users.stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private User byRef(String ref) {
        return users.stream().filter(u -> u.ref.equalsIgnoreCase(ref)).findFirst().orElse(null);
    }

    private List<User> children(String ref) {
        return users.stream().filter(u -> u.parent.equalsIgnoreCase(ref)).collect(Collectors.toList());
    }

    private JsonObject account(String id) {
        for (JsonElement e : cfg.getAsJsonArray("ads_accounts"))
            if (str(e.getAsJsonObject(), "ad_account_id").equals(id)) return e.getAsJsonObject();
        return new JsonObject();
    }

    private JsonObject note(String title, String message, String date) {
        return put(new JsonObject(), "id", String.valueOf(++seq), "title", title, "message", message, "date_modified", date);
    }

    private String seal(JsonObject o) throws GeneralSecurityException {
        return Settings.seal(str(cfg, "reply_key"), str(cfg, "reply_iv"), GSON.toJson(o));
    }

    private static JsonObject result(boolean flag, String msg) {
        return put(new JsonObject(), "flag", flag, "msg", msg);
    }

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, (String) v);
        }
        return o;
    }

    // A failure in both shapes: flag/msg, and status/message for the register screen.
    private static JsonObject fail(String msg) {
        return put(result(false, msg), "status", "failed", "message", msg);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int integer(JsonObject o, String k, int fallback) {
        try {
            return Integer.parseInt(str(o, k).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    // A small PNG in one colour worked out from the path.
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(40, 24, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[40 * 24];
        Arrays.fill(px, path.hashCode() & 0xffffff);
        img.setRGB(0, 0, 40, 24, px, 0, 40);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    private static String md5(String s) {
        try {
            StringBuilder h = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) h.append(String.format("%02x", b));
            return h.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
