/*
 * Estimates the current time from the Date header of a public website and falls back to the device
 * clock. A background task sends HEAD requests to the fallback URLs in order. On the first valid
 * answer it stores the server time along with the elapsed-realtime and wall-clock values read at
 * that moment. getServerTime adds the elapsed realtime since that calibration to the stored server
 * time, and asks for a new calibration whenever the last one is missing or an hour old.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 服务器时间获取类
 */
public class ServerTimeHelper {
    /**
     * A single background thread runs calibrations one after another, so they never overlap; until
     * one succeeds and stores a wall time, each getServerTime call queues another task.
     */
    private static final ExecutorService calibrationExecutor = Executors.newSingleThreadExecutor();
    private static final String PREFS_NAME = "SERVERTIME_DATA";
    private static final String KEY_PREFIX = "fallback_server_time_cache_v1";
    /**
     * These keys start with KEY_PREFIX, for example "fallback_server_time_cache_v1_mono".
     */
    private static final String KEY_ELAPSED_REALTIME = KEY_PREFIX + "_mono";
    private static final String KEY_SERVER_TIME = KEY_PREFIX + "_server";
    private static final String KEY_WALL_TIME = KEY_PREFIX + "_wall";
    private static final String[] FALLBACK_URLS = {
            "https://www.apple.com/",
            "https://www.cloudflare.com/",
            "https://www.google.com/"
    };

    private static SharedPreferences getPrefs() {
        Context context = UserAppHelper.getApplication();
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 执行备源校准，尝试连接备源URL并更新本地缓存
     */
    private static void startFallbackCalibration() {
        // URLs are tried in array order, and the loop stops at the first one that stores a time.
        for (String url : FALLBACK_URLS) {
            Log.d("ServerTimeHelper", "startFallbackCalibration: trying " + url);
            if (tryCalibrationUrl(url)) {
                return; // 成功时立即返回，不再打印"all failed"
            }
        }
        Log.d("ServerTimeHelper", "startFallbackCalibration: all URLs failed");
    }

    /**
     * 尝试通过HTTP HEAD请求获取服务器时间，更新时间为毫秒
     *
     * @param urlStr 目标URL字符串
     * @return 是否成功获取并缓存了时间
     */
    private static boolean tryCalibrationUrl(String urlStr) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("HEAD");//使用HEAD避免下载完整页面，上方可直接读取网络协议数据
            urlConnection.setConnectTimeout(6000);
            urlConnection.setReadTimeout(6000);
            urlConnection.setInstanceFollowRedirects(true);

            // Only a 200 response counts, after any redirects are followed. A missing or
            // unparsable Date header, any other code, or an exception all return false. Connect
            // and read each wait up to 6 seconds.
            int responseCode = AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(urlConnection);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String dateHeader = urlConnection.getHeaderField("Date");
                if (dateHeader != null) {
                    Date serverDate = parseHttpDate(dateHeader);
                    if (serverDate != null) {
                        long serverTimestamp = serverDate.getTime(); // UTC毫秒
                        long currentMono = SystemClock.elapsedRealtime();
                        long currentWall = System.currentTimeMillis();
                        // The three values are written through one editor and applied together, so
                        // the server time is always paired with the elapsed realtime and wall time
                        // read just after it.
                        SharedPreferences.Editor editor = getPrefs().edit();
                        editor.putLong(KEY_SERVER_TIME, serverTimestamp);
                        editor.putLong(KEY_ELAPSED_REALTIME, currentMono);
                        editor.putLong(KEY_WALL_TIME, currentWall);
                        editor.apply();
                        Log.d("ServerTimeHelper", "tryCalibrationUrl: success, serverTime=" + serverTimestamp);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.w("ServerTimeHelper", "tryCalibrationUrl: failed for " + urlStr + ", " + e.getMessage());
        } finally {
            if (urlConnection != null) {
                AppLovinNetworkBridge.httpUrlConnectionDisconnect(urlConnection);
            }
        }
        return false;
    }

    /**
     * 解析 HTTP Date header (RFC 1123)
     * 例如: "Wed, 21 Oct 2015 07:28:00 GMT"
     */
    private static Date parseHttpDate(String dateStr) {
        // HTTP Date header format 通常为: EEE, dd MMM yyyy HH:mm:ss z
        // 例如: "Wed, 21 Oct 2015 07:28:00 GMT"
        DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // GMT is quoted as a literal, so the zone is set here rather than parsed. Locale.US keeps
        // English day and month names, and a date ending in any other zone name fails to parse and
        // yields null.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            Log.e("ServerTimeHelper", "parseHttpDate: failed to parse " + dateStr);
            return null;
        }
    }

    private static void scheduleFallbackCalibration() {
        long lastCalibrationWallTimeMs = getPrefs().getLong(KEY_WALL_TIME, 0);
        long now = System.currentTimeMillis();
        // Skips only when a wall time is stored and less than an hour has passed: a stored 10:00
        // with now at 10:30 skips, while no stored value or 11:05 schedules a run. A negative gap,
        // from the wall clock moving back, also skips.
        if (lastCalibrationWallTimeMs > 0 && (now - lastCalibrationWallTimeMs) < TimeUnit.HOURS.toMillis(1)) {//一个小时内无需重复请求
            Log.d("ServerTimeHelper", "startFallbackCalibration: cache still valid, skip");
            return;
        }
        calibrationExecutor.execute(ServerTimeHelper::startFallbackCalibration);
    }

    public static double getServerTime() {
        final SharedPreferences prefs = getPrefs();
        // Without a stored server time, the device wall clock is returned; the calibration
        // scheduled in either case only updates the cache for later calls.
        if (prefs.contains(KEY_SERVER_TIME)) {
            long cachedServerTime = prefs.getLong(KEY_SERVER_TIME, 0);
            long lastCalibrationMono = prefs.getLong(KEY_ELAPSED_REALTIME, 0);
            long currentMono = SystemClock.elapsedRealtime();
            long elapsedFromLastCalibration = currentMono - lastCalibrationMono;
            // elapsedRealtime restarts at boot, so the difference can be negative. Clamping keeps
            // the result at or above the cached server time. For example, a cached 1,000,000 with
            // stored 5,000 and current 65,000 gives 1,060,000. A cache older than an hour is
            // calibrated again in the background.
            scheduleFallbackCalibration();
            return cachedServerTime + Math.max(elapsedFromLastCalibration, 0);
        } else {
            scheduleFallbackCalibration();
        }
        return System.currentTimeMillis();
    }
}
