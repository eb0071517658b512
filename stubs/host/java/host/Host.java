// The app's host here: what Android does around the app, under Robolectric. It installs the app with the
// stand-in signing certificate, starts SplashActivity as the launcher, grants the permissions the app asks
// for, runs the main looper and starts each activity that a screen starts, as Android would.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririto.allinonenewsapp.Activity.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public boolean verbose;
    final List<ShadowActivity.PermissionsRequest> granted = new ArrayList<>();

    /** Installs the app signed with the stand-in certificate, and points the native library at the backend. */
    public Host(byte[] signingCert, String backendUrl) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature(signingCert)};
        System.setProperty("android_ads.base_url", backendUrl);
        // As on a device: libraries such as Retrofit then hand their callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        // A new process starts with an empty snackbar queue; the sandbox keeps that library state between runs.
        try {
            java.lang.reflect.Field f = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity launch() {
        return start(new Intent(Intent.ACTION_MAIN).setClassName(app, SplashActivity.class.getName()));
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.add(c);
            if (verbose) show(c.get());
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for about ms milliseconds of real time, as Android would, handing over between screens. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
            try { Thread.sleep(5); } catch (InterruptedException e) { return; }
        }
    }

    /** Runs until the current screen is of the given class; null when it is not reached in time. */
    public <T extends Activity> T runUntil(Class<T> cls, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (cls.isInstance(current())) return cls.cast(current());
            run(20);
        }
        return cls.isInstance(current()) ? cls.cast(current()) : null;
    }

    void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            ShadowActivity sa = shadowOf(a);
            ShadowActivity.PermissionsRequest req = sa.getLastRequestedPermission();
            if (req != null && !granted.contains(req)) {
                granted.add(req);
                shadowOf(app).grantPermissions(req.requestedPermissions);
                int[] grants = new int[req.requestedPermissions.length];
                a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, grants);
            }
            Intent next = sa.getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
                return;
            }
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) stack.remove(i).destroy();
        }
        if (!stack.isEmpty() && current().isFinishing() && stack.size() > 1) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            stack.get(stack.size() - 1).start().resume();
        }
    }

    /** The screen's title and its visible texts. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static void show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + " \"" + a.getTitle() + "\"");
        for (String t : texts(a)) System.out.println("   " + t.replace('\n', ' '));
    }
}
