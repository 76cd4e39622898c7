package app.util;

import android.content.Context;

import com.common.route.statistic.bugly.BuglyProvider;

import java.util.Map;

/**
 * Static front of the crash reporter: each call goes to the BuglyProvider registered in
 * ProviderRegistry. Without a registered provider the calls do nothing and the queries answer
 * false.
 */
public class CrashGuard {

    private static BuglyProvider provider() {
        return ProviderRegistry.getInstance().getProvider(BuglyProvider.class);
    }

    public static void init(Context context) {
        BuglyProvider provider = provider();
        if (provider != null) {
            provider.initBugly(context);
        }
    }

    /**
     * True once the crash reporter has seen an exception in this process.
     */
    public static boolean hasException() {
        BuglyProvider provider = provider();
        return provider != null && provider.isHappenException();
    }

    /**
     * True when the registered crash reporter also collects APM events.
     */
    public static boolean isEnabled() {
        BuglyProvider provider = provider();
        return provider != null && provider.isSupportAPM();
    }

    public static void logApmEvent(String eventId, Map<String, Object> params) {
        BuglyProvider provider = provider();
        if (provider != null) {
            provider.reportActiveEvent(eventId, params);
        }
    }

    /**
     * Reports a caught exception.
     */
    public static void report(Throwable t) {
        BuglyProvider provider = provider();
        if (provider != null) {
            provider.postCatchedException(t);
        }
    }

    public static void reportError(Throwable t) {
        report(t);
    }

    /**
     * An exception raised by the game engine; the values go to the provider in the order given.
     */
    public static void reportException(int code, String msg, String stackTrace, String file, boolean quit) {
        BuglyProvider provider = provider();
        if (provider != null) {
            provider.reportException(code, msg, stackTrace, file, quit);
        }
    }

    /**
     * Extra context attached to later crash reports, such as the current level.
     */
    public static void setExceptionExtra(String key, String value) {
        BuglyProvider provider = provider();
        if (provider != null) {
            provider.setExceptionExtrasFromGameStatic(key, value);
        }
    }
}
