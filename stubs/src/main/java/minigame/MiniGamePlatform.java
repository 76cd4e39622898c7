// Stand-in for the mini-game platform that the game box launches games through (no such platform is
// served; the code does not name it): it asks its server (the setting `server`) for a game by its id,
// writes the game's resources into the app's files, reports them downloaded, then the game launched.
// An id the server does not know fails with the server's message.
package minigame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Downloads and launches mini games by id; the listener hears on the main looper.
 */
public final class MiniGamePlatform {

    /** The base URL of the platform's server (scheme, host and port); unset, every launch fails. */
    public static volatile String server;

    public interface Listener {
        void onDownloaded(String resPath);

        void onLaunched();

        void onError(int code, String message);
    }

    private MiniGamePlatform() {
    }

    public static void launch(Context context, String gameId, Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject game = new JSONObject(get(server + "/MiniGameServ/game?gameId=" + URLEncoder.encode(gameId, "UTF-8")));
                int code = game.getInt("code");
                String message = game.optString("msg");
                if (code != 0) {
                    main.post(() -> listener.onError(code, message));
                    return;
                }
                File dir = new File(context.getFilesDir(), "minigame/" + gameId);
                JSONObject files = game.getJSONObject("files");
                for (Iterator<String> names = files.keys(); names.hasNext(); ) {
                    String name = names.next();
                    File file = new File(dir, name);
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(files.getString(name).getBytes(StandardCharsets.UTF_8));
                    }
                }
                main.post(() -> {
                    listener.onDownloaded(dir.getAbsolutePath());
                    listener.onLaunched();
                });
            } catch (Exception e) {
                main.post(() -> listener.onError(-1, String.valueOf(e)));
            }
        }, "MiniGamePlatform").start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
