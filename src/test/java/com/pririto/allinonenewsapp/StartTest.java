/*
 * Checks start-up from the splash screen in four cases: a normal start that reaches the main
 * screen's content, an offline start that recovers through the snackbar's retry action, a higher
 * server appVersion that keeps the splash showing an update snackbar, and permissions denied for
 * good that are not requested again.
 */
package com.pririto.allinonenewsapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.pririto.allinonenewsapp.Activity.MainActivity;
import com.pririto.allinonenewsapp.Activity.SplashActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {
    @Test
    public void splashReachesMainScreenWithContent() {
        MainActivity main = start();
        host.run(1000);
        // texts().toString() is the failure message, so a miss shows everything that was on
        // screen.
        assertTrue(texts().toString(), texts().contains("City council opens three new libraries"));
    }

    @Test
    public void offlineSplashOffersRetryThenGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.launch();
        host.run(1000);
        assertEquals("No internet connection", snackbar());
        shadowOf(cm).setActiveNetworkInfo(online);
        clickSnackbarAction();
        waitFor(MainActivity.class);
    }

    @Test
    public void newerServerVersionStopsAtUpdateSnackbar() {
        // loadApp reads this volatile field on each request, so raising it before launch makes
        // lap/apld report 9 from the HTTP thread.
        server.appVersion = 9;
        host.launch();
        host.run(3000);
        assertTrue(host.current() instanceof SplashActivity);
        assertTrue(String.valueOf(snackbar()), snackbar() != null && snackbar().contains("update"));
    }

    @Test
    public void permissionsDeniedForGoodAreNotAskedAgain() {
        Activity splash = host.launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // assertSame passes only if no new permission request was recorded after every permission
        // was denied.
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());
    }

    void clickSnackbarAction() {
        host.current().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The looper runs for a while after the tap so the retry's follow-up work gets to happen.
        host.run(300);
    }
}
