/*
 * Robolectric tests of the push message service and the notifications it posts. push finds the
 * service declared for the messaging action and builds a RemoteMessage from key and value pairs
 * plus a sender. It hands the message to a freshly created service, idles the main looper, and
 * returns every notification posted so far in the test, not only the new one. The cases cover the
 * notification's text, channel and opening intent, one-tap intents, the token service's
 * declaration, the status and missing-field rules, and an image fetched off the main thread.
 */
package com.pririto.allinonenewsapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.pririto.allinonenewsapp.Activity.SplashActivity;
import com.pririto.allinonenewsapp.Firebase.MyFirebaseInstanceIDService;
import com.pririto.allinonenewsapp.Firebase.MyFirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;

import app.ads.AppUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    /** Resolves the service for the push action as the push host would, and hands it the message. */
    List<Notification> push(String... kv) {
        List<ResolveInfo> found = host.app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(host.app.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), found.get(0).serviceInfo.name);
        Bundle b = new Bundle();
        b.putString("from", "sender-1");
        // Arguments alternate key and value; an odd count throws at the last key.
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
        // Runs anything the service posted to the main thread before notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void dataMessagePostsNotificationOpeningSplash() {
        // The message arrives URL-encoded and is shown decoded.
        List<Notification> all = push("title", "Daily tasks", "message", "New%20tasks%20are%20ready");
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("Daily tasks", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New tasks are ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("noti01", n.getChannelId());
        // The channel itself is created, not only named.
        assertNotNull(((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("noti01"));
        assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // A plain message opens splash with notification type 1.
        assertEquals(1, open.getIntExtra("notification_type", 0));
    }

    @Test
    public void eachNotificationOpensSplashOnce() throws Exception {
        List<Notification> all = push("title", "First", "message", "One");
        // An ID drawn twice replaces the notification on screen; another message then adds one.
        for (int i = 0; i < 5 && all.size() < 2; i++) all = push("title", "Second", "message", "Two");
        assertEquals(2, all.size());
        for (int k = 1; k >= 0; k--) {
            // The second listed goes first; its first send starts splash.
            all.get(k).contentIntent.send();
            assertEquals(SplashActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
            try {
                // A second send of the same intent is cancelled, so each notification opens the
                // app only once.
                all.get(k).contentIntent.send();
                fail("a second tap opened the app");
            } catch (PendingIntent.CanceledException once) {
            }
        }
    }

    @Test
    public void tokenRefreshServiceIsDeclared() {
        List<ResolveInfo> found = host.app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(host.app.getPackageName()), 0);
        // The first match for the token action must be this service, and it must be a platform
        // Service.
        assertEquals(MyFirebaseInstanceIDService.class.getName(), found.get(0).serviceInfo.name);
        assertTrue(Service.class.isAssignableFrom(MyFirebaseInstanceIDService.class));
    }

    @Test
    public void statusAndMissingFieldsRules() {
        AppUtils common = new AppUtils();
        // An empty cached task detail shows whether a message clears it.
        common.putEncryptedPref(host.app, "task_detail_response", "{}");
        // Status 3 posts nothing and keeps the cache.
        assertEquals(0, push("title", "Silent", "message", "Only a refresh", "status", "3").size());
        assertNotNull(common.getDecryptedPref(host.app, "task_detail_response"));
        // A notification needs both a title and a message.
        assertEquals(0, push("message", "No title").size());
        assertEquals(0, push("title", "No message").size());
        // Status 2 posts the only notification of this test, clears the cache, and opens splash
        // with type 2.
        List<Notification> all = push("title", "Tasks changed", "message", "Open the list", "status", "2");
        assertEquals(1, all.size());
        assertNull(common.getDecryptedPref(host.app, "task_detail_response"));
        assertEquals(2, shadowOf(all.get(0).contentIntent).getSavedIntent().getIntExtra("notification_type", 0));
    }

    @Test
    public void imageUrlAddsBigPictureDownloadedOffTheMainThread() throws Exception {
        // The app's own logo is served as the image.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/logo.png").toPath());
        AtomicInteger hits = new AtomicInteger();
        // Port 0 on loopback takes any free port.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/offer.png", ex -> {
            hits.incrementAndGet();
            try {
                // A 1.5 s delay means a download on the main thread would hold up push itself.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        http.start();
        try {
            List<Notification> all = push("title", "Weekend bonus", "message", "See the offer",
                    "image_url", "http://127.0.0.1:" + http.getAddress().getPort() + "/offer.png");
            assertEquals("the main thread does not wait for a slow host", 0, all.size());
            // Polls up to 100 times 50 ms of real time, idling the main looper each time so the
            // notification posted after the download shows up.
            for (int i = 0; i < 100 && all.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                all = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            }
            // The image is fetched exactly once.
            assertEquals(1, hits.get());
            assertEquals(1, all.size());
            assertEquals("Weekend bonus", all.get(0).extras.getString(Notification.EXTRA_TITLE));
            assertNotNull(all.get(0).extras.getParcelable(Notification.EXTRA_PICTURE));
        } finally {
            // Stops the server even when an assertion fails.
            http.stop(0);
        }
    }
}
