/*
 * Logs ad messages under a label chosen from the ad type code. In debug builds, or when log
 * display is on, the text is logged as is; otherwise it is passed through CryptoUtil.encode and
 * wrapped in #$# markers.
 */
package app.util;

import android.text.TextUtils;

import com.common.common.UserApp;

/** 广告日志工具：非调试且未开启日志时，日志内容经编码后输出。 */
public class AdLogger {
    public static void debug(String s, String s1) {

        logDebug(s, s1);
    }

    /**
     * Maps known codes to labels, for example itst gives API Insert; an unknown code becomes API
     * followed by the code.
     */
    private static String tag(String s) {
        if (TextUtils.equals("ban", s)) {
            return "API Banner";
        }
        if (TextUtils.equals("itst", s)) {
            return "API Insert";
        }
        if (TextUtils.equals("splash", s)) {
            return "API Splash";
        }
        if (TextUtils.equals("video", s)) {
            return "API Video";
        }
        if (TextUtils.equals("feeds", s)) {
            return "API Native";
        }
        return "API " + s;
    }

    public static void logDebug(String tag, String msg) {
        if (isLogEnabled()) {
            UserApp.LogD(tag(tag), msg);
        } else {
            UserApp.LogD(tag(tag), "#$#" + CryptoUtil.encode(msg) + "#$#");
        }
    }

    public static void logError(String tag, String msg) {
        if (isLogEnabled()) {
            UserApp.LogE(tag(tag), msg);
        } else {
            UserApp.LogE(tag(tag), "#$#" + CryptoUtil.encode(msg) + "#$#");
        }
    }

    private static boolean isLogEnabled() {
        return UserApp.isDebugVersion() || UserApp.isShowLog();
    }
}
