/*
 * Process-wide static settings: the app context, a cache directory, the log level, a debug flag
 * and a lazily built hLn config object. init has to run before getCacheDir can work out a default
 * directory, because that path comes from the stored context.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.Yhp.Kjv.hLn;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SdkConfig {

    private static Context appContext;
    private static String cacheDirPath;
    private static int logLevel = 1;
    private static boolean debugMode;
    private static hLn configInstance;
    /**
     * Public and directly writable; isCacheEnabled only reads it.
     */
    public static boolean cacheEnabled;

    public static String getCacheDir() {
        // A null or empty path falls back to "ttad_dir" under the app's files directory. Any
        // failure there, including a null context, is swallowed and leaves the stored value as it
        // was, so null or empty can be returned.
        if (TextUtils.isEmpty(cacheDirPath)) {
            try {
                File file = new File(getAppContext().getFilesDir(), "ttad_dir");
                if (!file.exists()) {
                    file.mkdirs();
                }
                cacheDirPath = file.getAbsolutePath();
            } catch (Throwable th) {

            }
        }
        return cacheDirPath;
    }

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void init(Context context, String dirPath) {
        appContext = context;
        cacheDirPath = dirPath;
    }

    public static void setDebugMode(boolean isOpen) {
        debugMode = isOpen;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setConfig(hLn config) {
        configInstance = config;
    }

    public static hLn getConfig() {
        if (configInstance == null) {
            // Built on first use with three 10000 ms settings when setConfig has not supplied one.
            configInstance = new hLn.Kjv("v_config").Kjv(10000L, TimeUnit.MILLISECONDS).Yhp(10000L, TimeUnit.MILLISECONDS).GNk(10000L, TimeUnit.MILLISECONDS).Kjv();
        }
        return configInstance;
    }
}
