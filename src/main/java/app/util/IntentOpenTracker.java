/*
 * Classifies how the app was launched from an Intent and keeps a user string taken from a deep
 * link path. buildOpenSourceMap runs the intent through an ordered chain of checks and returns an
 * open_source/open_uri map for the first match, or null when nothing matches. The public
 * oneSignalPushPending flag is consumed inside that chain. parseIntentData fills openAppUserInfo,
 * which getOpenAppUserInfo reads and clearOpenAppUserInfo resets to an empty string.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.common.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks and categorizes how the app was opened (push notification, deep link, etc.).
 * Parses intent data and builds open source mappings.
 */
public class IntentOpenTracker {

    /** User info extracted from deep link path (last path segment). */
    private static String openAppUserInfo = "";

    /**
     * When true, the next call to buildOpenSourceMap reports open_uri=onesignal_push,
     * then the flag is reset to false.
     */
    public static boolean oneSignalPushPending = false;

    /**
     * True only when the intent's scheme is exactly "widget_open"; a null scheme gives false.
     */
    private static boolean isWidgetOpen(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        return "widget_open".equals(scheme);
    }

    public static Map<String, String> buildOpenSourceMap(Intent intent) {
        Map<String, String> openSourceMap = new HashMap<>();
        if (intent != null) {
            // Order matters: a Firebase push wins even when oneSignalPushPending is set, and in
            // that case the flag stays set for a later call.
            if (isFirebasePush(intent.getExtras())) {
                openSourceMap.put("open_source", "push");
                openSourceMap.put("open_uri", "firebase_push");
            } else if (oneSignalPushPending) {
                openSourceMap.put("open_source", "push");
                openSourceMap.put("open_uri", "onesignal_push");
                // Reset so that the flag counts for one launch only.
                oneSignalPushPending = false;
            } else if (isUmengPush(intent.getExtras())) {
                openSourceMap.put("open_source", "push");
                openSourceMap.put("open_uri", "umeng_push");
            } else if (isLocalPush(intent.getExtras())) {
                openSourceMap.put("open_source", "push");
                openSourceMap.put("open_uri", "local_push");
            } else if (isWidgetOpen(intent)) {
                openSourceMap.put("open_source", "widget_open");
                Uri uri = intent.getData();
                // The scheme-based branches add open_uri only when data is present, so the map may
                // hold open_source alone.
                if (uri != null) {
                    openSourceMap.put("open_uri", uri.toString());
                }
            } else if (isHttpsIntent(intent)) {
                openSourceMap.put("open_source", "deep_link");
                Uri uri = intent.getData();
                if (uri != null) {
                    openSourceMap.put("open_uri", uri.toString());
                }
            } else if (hasScheme(intent)) {
                openSourceMap.put("open_source", "other_protocal");
                Uri uri = intent.getData();
                if (uri != null) {
                    openSourceMap.put("open_uri", uri.toString());
                }
            } else {
                // An intent that matches no check yields null rather than an empty map.
                return null;
            }
        }
        // The map can be empty here only when intent is null, so a null intent also gives null.
        if (openSourceMap.size() == 0) {
            return null;
        }
        return openSourceMap;
    }

    private static boolean isUmengPush(Bundle b) {
        if (b == null) {
            return false;
        }
        // A missing CM_TYPE key becomes an empty string, which matches neither push type.
        String val = b.keySet().contains("CM_TYPE") ? b.getString("CM_TYPE", "") : "";
        return val.equals("UM_PUSH_REMOTE");
    }

    private static boolean isLocalPush(Bundle b) {
        if (b == null) {
            return false;
        }
        String val = b.keySet().contains("CM_TYPE") ? b.getString("CM_TYPE", "") : "";
        return val.equals("LOCAL_PUSH");
    }

    private static boolean isFirebasePush(Bundle b) {
        if (b == null) {
            return false;
        }
        // The presence of the key is enough; its value is not read.
        return b.keySet().contains("google.message_id");
    }

    private static boolean isHttpsIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        return "https".equals(scheme);
    }

    private static boolean hasScheme(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        return !TextUtils.isEmpty(scheme);
    }

    public static void clearOpenAppUserInfo() {
        openAppUserInfo = "";
    }

    public static void parseIntentData(Intent intent) {
        try {
            if (intent == null) {
                Logger.LogD("parseIntentData: Intent is null");
                return;
            }

            Uri data = intent.getData();
            String action = intent.getAction();
            Logger.LogD("parseIntentData: Data exists, action: " + (action == null ? "null" : action));

            // With no path, openAppUserInfo keeps its earlier value.
            if (data != null && !TextUtils.isEmpty(data.getPath())) {
                String path = data.getPath();
                // Splitting drops trailing empty strings: "/u/abc/" gives ["", "u", "abc"], so
                // "abc" is kept, while "/" gives an empty array and takes the no-segments branch.
                String[] segments = path.split("/");
                if (segments.length > 0) {
                    openAppUserInfo = segments[segments.length - 1];
                    Logger.LogD("parseIntentData: openAppUserInfo=" + openAppUserInfo);
                    return;
                }
                Logger.LogD("parseIntentData: Path does not contain any segments");
                return;
            }

            Logger.LogD("parseIntentData: Path is empty or null");
        } catch (Exception e) {
            // Any exception is logged with its message and is not rethrown.
            Logger.LogD("parseIntentData: Exception occurred", e.getMessage());
        }
    }

    public static String getOpenAppUserInfo() {
        return openAppUserInfo;
    }
}
