package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's backend: writes the C header (path args[0]) with the values that
 * the android_ads stand-in returns, made from the settings. The four cipher values are stored only
 * as the ciphertext that SplashActivity.launchMainActivity decrypts (jk, il with key lyt and IV
 * strk; rl, io with key strk and IV lyt), made for the stand-in signing certificate.
 */
public final class NativeValues {
    private NativeValues() {
    }

    public static void main(String[] args) throws Exception {
        JsonObject c = Settings.load();
        String lyt = c.get("lyt").getAsString(), strk = Settings.strk();
        StringBuilder h = new StringBuilder("/* Made by backend.NativeValues from stubs/backend/backend.json; do not edit. */\n");
        define(h, "AA_BASE_URL", "http://127.0.0.1:" + c.get("port").getAsInt() + "/");
        define(h, "AA_LYT", lyt);
        define(h, "AA_SEG_J", c.getAsJsonArray("bootstrap").get(0).getAsString());
        define(h, "AA_SEG_R", c.getAsJsonArray("bootstrap").get(1).getAsString());
        define(h, "AA_JK", Settings.seal(lyt, strk, c.get("reply_key").getAsString()));
        define(h, "AA_IL", Settings.seal(lyt, strk, c.get("reply_iv").getAsString()));
        define(h, "AA_RL", Settings.seal(strk, lyt, c.get("request_key").getAsString()));
        define(h, "AA_IO", Settings.seal(strk, lyt, c.get("request_iv").getAsString()));
        Path out = Paths.get(args[0]).toAbsolutePath();
        Files.createDirectories(out.getParent());
        Files.write(out, h.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void define(StringBuilder h, String name, String value) {
        h.append("#define ").append(name).append(" \"").append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"\n");
    }
}
