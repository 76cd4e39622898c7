package app.util;

import com.jh.biddingkit.utils.AdsThreadUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fires a tracking URL (win, loss or billing notice of a bid) with a GET on a worker thread and
 * forgets it: the answer is read for its status only, and failures are dropped.
 */
public class TrackingUtils {

    public static void trackUrl(final String url, final int timeoutMs) {
        if (url == null || url.length() == 0) {
            return;
        }
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(timeoutMs);
                    conn.setReadTimeout(timeoutMs);
                    conn.getResponseCode();
                } catch (Exception e) {
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
