// The README's start command: runs the app in its host (Robolectric) against the backend stand-in,
// from SplashActivity as the launcher, and shows each screen it reaches.
package host;

import backend.BackendServer;
import backend.Settings;

import com.pririto.allinonenewsapp.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostRun {
    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(Settings.load().get("port").getAsInt());
        try {
            Host host = new Host(Settings.signingCert(), "http://127.0.0.1:" + server.port() + "/");
            host.verbose = true;
            host.launch();
            if (host.runUntil(MainActivity.class, 20000) != null) host.run(2000);
            Host.show(host.current());
        } finally {
            server.stop();
        }
    }
}
